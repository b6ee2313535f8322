/*
 * Shows the in-game menu as a window of six buttons, each given a MenuItemClickListener with its
 * own action code, and closes when the user touches down outside the window. getHelpUrl picks a
 * per-game help page from the data directory and falls back to a bundled asset page.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;

import com.alnofen.fba4hd.R;

import java.io.File;

// 建立游戏主菜单
public class GameMenuAct extends Activity {

	Button saveStateButton;
	Button loadStateButton;
	Button screenshotButton;
	Button gameInfoButton;
	Button restartButton;
	Button closeButton;

	
	String getHelpUrl() {

		// Returns the URL of the per-game help file or, when that file is absent, of the bundled
		// search page.
		String name = AppConfig.getBaseName(AppConfig.defaultRomName);
		String url;
		String result;
		url = AppConfig.dataDir + name + ".htm";
		if ((new File(url)).exists()) {
			result = "file://" + url;
		} else {
			// default help page
			result = "file:///android_asset/search.htm";
		}
		return result;
	}	
	
	private boolean isOutsideTouch(Activity activity, MotionEvent event) {
	    int x = (int)event.getX();
	    int y = (int)event.getY();
	    // Coordinates are relative to the window, so a point past the decor view's size plus the
	    // scaled touch slop is outside: with a 16 px slop and a 400 px wide view, x = 420 is
	    // outside and x = 410 is not.
	    int margin = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
	    View decorView = activity.getWindow().getDecorView();
	    if (x < -margin || y <  -margin || x > decorView.getWidth() + margin 
	    		|| y > decorView.getHeight() + margin) {
	        return true;
	    }
	    return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_menu_dlg);
		// 建立游戏菜单
		saveStateButton = (Button) findViewById(R.id.menuSaveState);
		// All six buttons share one listener class and differ only in the action code passed as
		// the last argument.
		saveStateButton.setOnClickListener(new MenuItemClickListener(this, this,
				1));

		loadStateButton = (Button) findViewById(R.id.menuLoadState);
		loadStateButton.setOnClickListener(new MenuItemClickListener(this, this,
				2));

		screenshotButton = (Button) findViewById(R.id.menuGameShot);
		screenshotButton.setOnClickListener(new MenuItemClickListener(this, this,
				10));

		gameInfoButton = (Button) findViewById(R.id.menuGameInfo);
		gameInfoButton.setOnClickListener(new MenuItemClickListener(this, this,
				4));

		restartButton = (Button) findViewById(R.id.menuRestartGame);
		restartButton.setOnClickListener(new MenuItemClickListener(this, this,
				5));
				
		closeButton = (Button) findViewById(R.id.menuCloseGame);
		closeButton.setOnClickListener(new MenuItemClickListener(this, this,
				6));
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event){
	    // Only the initial ACTION_DOWN is tested, and the event still goes to the superclass after
	    // finish().
	    if(event.getAction()==MotionEvent.ACTION_DOWN && isOutsideTouch(this, event)){
	        finish();
	    }
	    return super.onTouchEvent(event);
	}
	
}
