package base;

import android.app.Application;

/**
 * Base class of the application object; the app's own Application extends it.
 */
public class BaseApplication extends Application {
}
