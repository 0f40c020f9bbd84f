/*
 * Key listener that returns true for every key event, so each one is consumed and the view never
 * handles keys itself.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.pritevo.def.SydeFenAdd;

public class BlockKeyListener implements View.OnKeyListener {
	final SydeFenAdd activity;

	public BlockKeyListener(SydeFenAdd activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return true;
	}
}
