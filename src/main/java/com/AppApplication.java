/*
 * Application entry point that, after the base class, runs the app's setup steps in a fixed order:
 * configuration, module and service initialization, settings sync, the plugin manager unless
 * plugins are disabled, network utilities, sudt.startupAll(0) and finally ServiceController.start.
 * onTerminate undoes the sudt step with cleanupAll(0).
 */
package com;

import base.BaseApplication;

import com.udt.sudt;

import unnamed.AppConfig;
import unnamed.AppConfig2;
import unnamed.AppStartupCallback;
import unnamed.ModuleInitializer;
import unnamed.NetworkUtil;
import unnamed.PluginManager;
import unnamed.ServiceController;
import unnamed.ServiceInitializer;
import unnamed.SettingsSync;

public class AppApplication extends BaseApplication implements unnamed.AppStartupCallback {
   private final String TAG = AppApplication.class.getSimpleName();

   @Override
   public void onCreate() {
      super.onCreate();
      unnamed.AppConfig.configure(this);
      unnamed.ModuleInitializer.initialize(this);
      unnamed.ServiceInitializer.initialize(this);
      unnamed.SettingsSync.sync(this);
      if (!unnamed.AppConfig2.PLUGINS_DISABLED) {
         unnamed.PluginManager.getInstance().init(this.getApplicationContext(), this);
      }
      unnamed.NetworkUtil.init(this);
      sudt.startupAll(0);
      unnamed.ServiceController.start(this);
   }
   
   @Override
   public void onTerminate() {
      super.onTerminate();
      sudt.cleanupAll(0);
   }

	/**
	 * This instance is passed as the second argument to PluginManager.init; the callback itself
	 * does nothing.
	 */
	@Override
	public void onStartup() {
		
		
	}

}
