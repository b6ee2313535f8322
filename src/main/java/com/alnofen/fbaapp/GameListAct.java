/*
 * Lists the ROM files and subfolders of the current directory, with icons, sizes and optional
 * renamed titles, and lets the user open a game, resume from a save state, or filter the list by
 * category. onCreate loads the config and starts a scan thread behind a progress dialog. Scan
 * results go through populateList, which rebuilds the games rows and posts message 0 to
 * messageHandler, and refreshList binds those rows to the ListView. The row number in
 * selectedIndex is shared by openSelectedGame and launchWithState. currentDir is saved on every
 * pause and on the Exit menu item.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.waps.AppConnect;

import com.alnofen.fba.FbaActivity;
import com.alnofen.fba4hd.R;
import com.alnofen.net.FileScanner;
import com.alnofen.net.GameFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 播放游戏或选择目录游戏 播放列表目录
@SuppressWarnings("deprecation")
public class GameListAct extends Activity implements GameStateListener {

	ListView fileList;

	TextView overlayText;
	private View rootView;
	// 主菜单
	PopupWindow categoryPopup;

	private View categoryView;
	
	// 主菜单列表
	private ListView categoryList;
	// 主菜单名称
	private List<String> categoryNames;

	private WindowManager windowManager;

	/**
	 * Directory whose entries are listed; set from AppConfig.getStartDir in onCreate and read by
	 * getParentDir, rescanGames and both saveConfig calls.
	 */
	String currentDir = null;

	/**
	 * Replaced by a new dialog each time showScanDialog or rescanGames starts a scan.
	 */
	ProgressDialog progressDialog = null;

	GameListHelper scanHelper = new GameListHelper(this);
	
	// 播放游戏index
	int selectedIndex = -1;
	/**
	 * Row to reselect after refreshList rebuilds the adapter; a value outside the list selects the
	 * last row instead.
	 */
	int lastPosition;

	/**
	 * Filled by FileScanner.scan in rescanGames, with the current sort flag, before RescanThread
	 * starts.
	 */
	GameFile[] fileEntries;

	/**
	 * One map per row, keyed by GameThumb, GameTitle, GameName and GamePath, which refreshList
	 * maps to the row views; row 0 is always the up-directory entry added first by addGameEntries.
	 */
	ArrayList<HashMap<String, Object>> games;

	AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);
	AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickHandler(this);
	
	// 排序按钮标记
	boolean sortReversed;
	boolean loaded;
	boolean scrolling;

	// UI 消息处理
	private Handler messageHandler = new MessageHandler(this);

	Button menuButton;
	
	// 改名
	HashMap<String, String> titleMap;

	// 排列
	private void addGameEntries(GameFile[] files) {
		// The up row is added even when files is null, so an empty scan still yields one row; its
		// GamePath is currentDir itself, not the parent.
		HashMap<String, Object> item = new HashMap<String, Object>();
		// 播放游戏上层目录
		item.put("GameThumb", R.drawable.updir);
		item.put("GameTitle", getResources().getString(R.string.upLevelDir));
		item.put("GameName", currentDir);
		item.put("GamePath", currentDir);
		games.add(item);

		if (files == null) {
			return;
		}

		Resources resources = getResources();
		// Icons are decoded as if drawn for the default 160 dpi and scaled to the screen density,
		// so on a 320 dpi screen a 32-pixel icon becomes 64 pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inTargetDensity = resources.getDisplayMetrics().densityDpi;
		options.inDensity = DisplayMetrics.DENSITY_DEFAULT;

		for (GameFile m : files) {
			// 目录
			if (m.file.isDirectory() && !m.file.isHidden()) {
				// Hidden folders get no row; the second line shows the folder's entry count and is
				// left unset when list() returns null.
				String path = m.file.getPath();
				item = new HashMap<String, Object>();
				item.put("GameThumb", R.drawable.dir);
				item.put("GameTitle", AppConfig.getDisplayName(path));
				if (m.file.list() != null) {
					item.put("GameName", "files:" + m.file.list().length);
				}
				item.put("GamePath", path);
				games.add(item);
			// 游戏文件
			} else if (m.file.isFile()) {
				String path = m.file.getPath();
				long size = m.file.length();
				String strSize;
				// Sizes above 1 MB or 1 KB are shown to one decimal: 1,572,864 bytes gives
				// round(15.0) / 10 = 1.5 MB, while exactly 1,048,576 bytes is not above 1 MB and
				// shows as 1024.0 KB.
				if( size > 1024 * 1024 ) {
					strSize = "  (" + (Math.round(10.f * size / (1024 * 1024)) / 10.f) + " MB)";
				} else if( size > 1024) {
					strSize = "  (" + (Math.round(10.f * size / 1024) / 10.f) + " KB)";
				} else {
					strSize = "  (" + (size) + " Bytes)";
				}
				
				// Files that AppConfig.isGameFile rejects get no row at all.
				if (AppConfig.isGameFile(path)) {
					item = new HashMap<String, Object>();
					String name = AppConfig.getBaseName(path).toLowerCase();
					// Names starting with a digit get an 'a' prefix for the icon lookup, so a base
					// name of 1942 looks for icon/a1942.ico under dataDir.
					if (Character.isDigit(name.charAt(0))) {
						name = "a" + name;
					}
					String iconPath = AppConfig.dataDir + "icon/" + name + ".ico";
					// decodeFile returns null for a missing or undecodable icon, and the generic
					// games drawable is used instead.
					Bitmap bitmap = BitmapFactory.decodeFile(iconPath, options);
					if (bitmap != null) {
						item.put("GameThumb", bitmap);
					} else {
						item.put("GameThumb", R.drawable.games);
					}
					// 卡带改名
					String title = null;
					// When titleMode is 1, titleMap must already be loaded. Lookup uses the
					// lowercased base name, so keys in the title file must be lowercase to match.
					if (AppConfig.titleMode == 1) {
						title = titleMap.get(AppConfig.getBaseName(path).toLowerCase());
						if (title != null) {
							item.put("GameTitle", title);
							item.put("GameName", AppConfig.getDisplayName(path)+strSize);						}
					}
					// 未获得改名的卡带子目录游戏
					if (title == null) {
						// Without a renamed title, the title is the base name and the second line
						// is the display name plus size, except for .fba files, which show a fixed
						// label.
						if (path.endsWith(".fba")) {
							item.put("GameTitle", AppConfig.getBaseName(path));
							item.put("GameName", "fba game" + strSize);
						} else {
							item.put("GameTitle", AppConfig.getBaseName(path));
							item.put("GameName", AppConfig.getDisplayName(path)+strSize);
						}
					}
					
					item.put("GamePath", path);
					games.add(item);
				}
			}
		}
	}

	// 重建列表并通知刷新
	void populateList(GameFile[] files) {

		// A new list is built rather than the old one cleared, so the adapter set in refreshList
		// keeps its old rows until it is replaced.
		games = new ArrayList<HashMap<String, Object>>();
		if( files == null ) {
			messageHandler.sendEmptyMessage(0);
		}
		addGameEntries(files);
		// Posting message 0 instead of touching the ListView here leaves the redraw to the thread
		// that owns messageHandler.
		messageHandler.sendEmptyMessage(0);
	}

	private void initOverlay() {
		// The overlay text lives in its own window above the activity; FLAG_NOT_FOCUSABLE and
		// FLAG_NOT_TOUCHABLE let keys and touches pass through to the list below.
		overlayText = (TextView) View.inflate(this, R.layout.overlay, null);
		windowManager = getWindowManager();
		int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

		WindowManager.LayoutParams p = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, flags,
				PixelFormat.TRANSLUCENT);

		windowManager.addView(overlayText, p);
	}

	// 上层目录
	final String getParentDir() {
		// The parent of currentDir: "/sdcard/roms" gives "/sdcard", "/sdcard" gives "/", and a path
		// without '/' is returned unchanged.
		int index = currentDir.lastIndexOf('/');
		if (index > 0) {
			return currentDir.substring(0, index);
		}
		if (index == 0) {
			return "/";
		}
		return currentDir;
	}

	public boolean openSelectedGame(){
		boolean good = false;
		// selectedIndex must already name a row of games; if nothing exists at GamePath, no
		// activity starts and the method returns false.
		HashMap<String, Object> map = games.get(selectedIndex);
		String path = (String) map.get("GamePath");
		if ((new File(path)).exists()) {
			String title = (String) map.get("GameTitle");
			if (title.equals("")) {
				title = (String) map.get("GameName");
			}

			Intent intent = new Intent();
			intent.setClass(GameListAct.this, GameDetail.class);
			Bundle bundle = new Bundle();
			bundle.putString("romPath", path);
			bundle.putString("romTitle", title);
			// GameDetail is started with startMode 0, while launchWithState passes 1 together with
			// a statePath.
			bundle.putInt("startMode", 0);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			good = true;
			
			AppConfig.logEvent("RomOpen:" + path);
		}
		return good;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);		
		// Android requires requestWindowFeature to run before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(this);
		rootView = inflater.inflate(R.layout.listview, null);
		setContentView(rootView);
		
		initDefaults();
		initOverlay();
		// 文件列表
		fileList = (ListView) this.findViewById(R.id.filelist);
		fileList.setLongClickable(true);
		fileList.setOnItemClickListener(itemClickListener);
		fileList.setOnItemLongClickListener(itemLongClickListener);
		fileList.setOnScrollListener(new ScrollListener(this));
		fileList.setOnTouchListener(new TouchListener(this));

		currentDir = AppConfig.getStartDir(this);
		// The category must be loaded before the scan thread filters by it.
		AppConfig.loadConfig(GameListAct.this);
		showScanDialog();
		
		menuButton = (Button) this.findViewById(R.id.menuBtn);
		// The label follows the saved category: types 0 to 2 have fixed labels, while 3 and 4
		// index six-entry arrays in the same order as showBoardMenu and showTypeMenu, so
		// boardIndex and typeIndex must stay within 0 to 5.
		if (AppConfig.categoryType == 0) {
			menuButton.setText(R.string.RomAll);
		} else if (AppConfig.categoryType == 1) {
			menuButton.setText(R.string.RomSupport);
		} else if (AppConfig.categoryType == 2) {
			menuButton.setText(R.string.RomMyFavor);
		} else if (AppConfig.categoryType == 3) {
			int[] boardResIds = new int[] {
					R.string.BoardCPS1,		
					R.string.BoardCPS2,		
					R.string.BoardCPS3,		
					R.string.BoardNEOGEO,	
					R.string.BoardPGM,		
					R.string.BoardOthers,		
			};
			menuButton.setText(boardResIds[AppConfig.boardIndex]);
		} else if (AppConfig.categoryType == 4) {
			int[] typeResIds = new int[] {
					R.string.TypeFight,		
					R.string.TypeAction,		
					R.string.TypeShoot,		
					R.string.TypeSports,	
					R.string.TypeCasual,		
					R.string.TypeOthers,		
			};
			menuButton.setText(typeResIds[AppConfig.typeIndex]);
		}	
		menuButton.setOnClickListener(new MenuButtonClickListener(this));
		// 广告条
		showBannerAd();
		
		com.umeng.update.c.a(false);
		com.umeng.update.c.a(this);
	}

	void initDefaults() {
	}

	/**
	 * Each line is trimmed and split at its first comma; the value skips the comma and the next
	 * character and drops the last character, so abc,"Title" maps abc to Title. Lines with no key
	 * or an empty value are skipped, the file is read as GBK, and a read error keeps the entries
	 * parsed before it.
	 */
	void loadTitleMap(String path){
		titleMap = new HashMap<String, String>();
	    try {      
	    	FileInputStream fileInputStream= new FileInputStream(path);
	    	InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream,"GBK");
	    	BufferedReader reader = new BufferedReader(inputStreamReader);
	    	String lineString;
	    	for(lineString = reader.readLine(); lineString != null; lineString = reader.readLine()) {
	    		lineString = lineString.trim();
	    		int mid = lineString.indexOf(",");
	    		if(mid > 0 && mid + 2 < lineString.length()-1 ){
	    			String key = lineString.substring(0, mid);
	    			String value = lineString.substring(mid + 2, lineString.length()-1);
	    			titleMap.put(key, value);
	    		}
	      }
	      reader.close();
	    } catch(Exception e) {
	      e.printStackTrace();
	    }
	}

	// 扫描装载的游戏列表
	void showScanDialog() {
		// show dialog
		progressDialog = ProgressDialog.show(GameListAct.this,
				getResources().getText(R.string.prg_title),
				getResources().getText(R.string.prg_findgame), true);
		InitialScanThread scanThread = new InitialScanThread(this);
		scanThread.start();
	}

	// 重新扫描游戏目录（game-dir）
	final void rescanGames() {
		// The directory is scanned here on the calling thread, with the current sort order, before
		// the dialog and RescanThread start.
		fileEntries = FileScanner.scan(new File(currentDir), sortReversed);
		// show dialog
		progressDialog = ProgressDialog.show(GameListAct.this,
				getResources().getText(R.string.prg_title),
				getResources().getText(R.string.prg_findgame), true);
		RescanThread thread = new RescanThread(this);
		thread.start();
	}

	final void refreshList() {
		// Each key in from is bound to the view id at the same position in to; GameThumb holds
		// either a Bitmap or a drawable id, and binding goes through FileViewBinder.
		String[] from = new String[] { "GameThumb", "GameTitle", "GameName", "GamePath"};
		int[] to = new int[] { R.id.GameThumb, R.id.GameTitle, R.id.GameName, R.id.GamePath };

		SimpleAdapter adapter = new FileListAdapter(this,
				this, games, R.layout.file_row, from, to);
		adapter.setViewBinder(new FileViewBinder(this));
		fileList.setAdapter(adapter);

		// prompt user if no files found
		if (games.size() <= 1) {
			Toast.makeText(this, R.string.nofile_found_msg, Toast.LENGTH_SHORT)
					.show();
		} else if (lastPosition >= 0 && lastPosition < fileList.getCount()) {
			fileList.setSelection(lastPosition);
		} else {
			if (fileList.getCount() > 0) {
				fileList.setSelection(fileList.getCount() - 1);
			}
		}
	}

	@Override
	protected void onPause() {
		// Saving on every pause keeps the current directory even if the process is later killed
		// while in the background.
		AppConfig.saveConfig(GameListAct.this, currentDir);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Removes the overlay view added in initOverlay, and the scan dialog, whose window goes with
		// this activity (a later dismiss by MessageHandler then does nothing).
		windowManager.removeView(overlayText);
		progressDialog.dismiss();
		closeAds();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_options_menu, menu);
		return (super.onCreateOptionsMenu(menu));
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		// 排序
		case R.id.sorting:
			// Flipping the flag and rescanning lists the current directory again in the opposite
			// order.
			sortReversed = !sortReversed;
			rescanGames();
		break;
		// 设置
		case R.id.setting: {
			Intent intent = new Intent();
			intent.setClass(GameListAct.this, OptionAct.class);
			startActivity(intent);
		}
		break;
		// 帮助
		case R.id.about: {
			Intent intent = new Intent();
			intent.setClass(GameListAct.this, HelpAct.class);
			startActivity(intent);
		}
		break;
		// 退出
		case R.id.exit: {
			AppConfig.saveConfig(GameListAct.this, currentDir);
			AppManager.getInstance().onTerminate();
		}
		break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		// Back opens the options menu instead of finishing, and onKeyUp also consumes Back, so the
		// key never closes this screen by itself.
		case KeyEvent.KEYCODE_BACK:
			handled = true;
			this.openOptionsMenu();
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handled = true;
			break;
		default:
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean canLoadState(String path){
		// Always false, so this screen never reports a loadable state through this interface.
		return false;
	}
	
	@Override
	public boolean launchWithState(String path){
			// Starts the ROM at selectedIndex directly in FbaActivity with startMode 1 and the
			// given state file, without going through GameDetail.
			HashMap<String, Object> map = games.get(selectedIndex);
			String romPath = (String) map.get("GamePath");
			Intent intent = new Intent();
			intent.setClass(GameListAct.this, FbaActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("romPath", romPath);
			bundle.putInt("startMode", 1);
			bundle.putString("statePath", path);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			return true;
	}

	boolean hasSaveState(String gameName) {
		// stateDir must end with a separator, because the file name is appended directly.
		File file = new File(AppConfig.stateDir + gameName + ".dat");
		return file.exists();
	}
	
	// 调用方法，显示广告条
	public void showBannerAd() {
		// 获取广告条
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.AdLinearLayout);
		// 调用Helper 显示广告条
		AppConnect.getInstance(this).showBannerAd(this, adLayout);
	}
	
	// 调用方法，关闭广告条
	void closeAds() {
		AppConnect.getInstance(this).close();
	}
	
	// 弹出分类菜单
	void showCategoryPopup(View parent) {
		
		// The popup and its five-entry list are built once and reused; the click listener is
		// attached again on every show.
		if ( categoryPopup == null ) {
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			categoryView = inflater.inflate(R.layout.game_catagory, null);
			categoryList = (ListView)categoryView.findViewById(R.id.lv_list);
			categoryNames = new ArrayList<String>();
			categoryNames.add(getResources().getString(R.string.RomAll));
			categoryNames.add(getResources().getString(R.string.RomSupport));
			categoryNames.add(getResources().getString(R.string.RomMyFavor));
			categoryNames.add(getResources().getString(R.string.RomSystem));
			categoryNames.add(getResources().getString(R.string.RomGameType));
		
			CategoryAdapter adapter = new CategoryAdapter(this, categoryNames);
			categoryList.setAdapter(adapter);
			categoryPopup = new PopupWindow(categoryView, WindowManager.LayoutParams.WRAP_CONTENT,
											WindowManager.LayoutParams.WRAP_CONTENT, true);

		}

		categoryPopup.setFocusable(true);
		categoryPopup.setOutsideTouchable(true);
		// An empty BitmapDrawable gives the popup a background, which PopupWindow needs before a
		// touch outside it dismisses it.
		categoryPopup.setBackgroundDrawable(new BitmapDrawable());
		categoryPopup.showAsDropDown(parent, 0, 0);
	
		categoryList.setOnItemClickListener(new CategoryClickListener(this));
	}
	
	void showFavorMenu() {
		FavorOptionListener listener = new FavorOptionListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] options = new String[] { getResources().getString(R.string.RomAddFavor),
				getResources().getString(R.string.RomDelFavor),
				getResources().getString(R.string.RomDelete) };
		// The listener receives the tapped item's position, 0 to 2, in the order of options.
		builder.setItems(options, listener);
		AlertDialog overlayDialog = builder.create();
		overlayDialog.setCanceledOnTouchOutside(true);
		overlayDialog.show();
	}	
	
	void showBoardMenu() {
		BoardListener listener = new BoardListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] titles = new String[]{
				getResources().getString(R.string.BoardCPS1),
				getResources().getString(R.string.BoardCPS2),
				getResources().getString(R.string.BoardCPS3),
				getResources().getString(R.string.BoardNEOGEO),
				getResources().getString(R.string.BoardPGM),
				getResources().getString(R.string.BoardOthers),
		};
		
		// Same order as boardResIds in onCreate, which picks the button label by boardIndex.
		builder.setItems(titles, listener);
		AlertDialog overlayDialog = builder.create();
		overlayDialog.setCanceledOnTouchOutside(true);
		overlayDialog.show();
	}

	void showTypeMenu() {
		TypeListener listener = new TypeListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] titles = new String[]{
				getResources().getString(R.string.TypeFight),
				getResources().getString(R.string.TypeAction),
				getResources().getString(R.string.TypeShoot),
				getResources().getString(R.string.TypeSports),
				getResources().getString(R.string.TypeCasual),
				getResources().getString(R.string.TypeOthers),
		};
		
		// Same order as typeResIds in onCreate, which picks the button label by typeIndex.
		builder.setItems(titles, listener);
		AlertDialog overlayDialog = builder.create();
		overlayDialog.setCanceledOnTouchOutside(true);
		overlayDialog.show();
	}


}
