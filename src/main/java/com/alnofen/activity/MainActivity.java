/*
 * Runs the main screen: a drawer with a three-item menu, a grid of ROM files and an optional
 * banner ad. onCreate loads the saved ROM folder, sets up the image loader, binds the views and
 * starts a RomScanThread. Its RomScanListener calls reloadRomList, which fills the shared games
 * list from FileScanner results and a title map. Each games entry is a map with GameThumb,
 * GameTitle, GameName and GamePath, which launchGame reads back. A folder chosen in FileExplorer
 * returns through onActivityResult and is saved, and the folder is rescanned.
 */
package com.alnofen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.alnofen.net.FileScanner;
import com.alnofen.net.GameFile;
import com.alnofen.net.ImageLoaderSetup;
import com.alnofen.net.RomScanThread;
import com.alnofen.fba4hd.R;
import com.alnofen.fbaapp.AppConfig;
import com.alnofen.fbaapp.GameDetail;
import com.alnofen.view.DragLayout;
import com.alnofen.view.DragStatus;
import com.alnofen.view.GameGridAdapter;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity {
	DragLayout dragLayout;
	ImageView iconView;
	private ListView menuList;//程序菜单
	private GridView gridView;//游戏列表
	GameGridAdapter gameAdapter;
	TextView emptyText;//列表为空时提示
	/**
	 * Shared with RomScanListener, which hands it to gameAdapter. loadGames clears and refills it
	 * in place rather than replacing it.
	 */
	ArrayList<HashMap<String, Object>> games;
	private ImageView bottomView;
	/**
	 * Loaded from AppConfig in onCreate and replaced by the folder picked in FileExplorer;
	 * reloadRomList scans it.
	 */
	private String romDir=null;//实际使用的ROM路径
	
	private GameFile[] romFiles;
	/**
	 * Maps a lowercased base name to a display title. It is built only while it is null.
	 */
	HashMap<String, String> titles;//游戏名和文件名替换
	private boolean scanSubdirs=true;//是否扫描子目录
		
    /**
     * Reads GBK text, one key,"title" entry per line. The key ends before the first comma; the
     * title skips the comma and the next character and drops the last character. For ab,"x" the
     * comma is at 2, so the title is substring(4,5), which is x. Lines with no key or an empty
     * title are skipped. A read error is printed and keeps whatever was read so far, and titles
     * stays non-null, so the file is not read again.
     */
    void loadTitleMap(String filepath)//替换游戏名
    {
        titles = new HashMap<String,String>();
        
        try {
        	FileInputStream fis=new FileInputStream(filepath);
        	InputStreamReader isr=new InputStreamReader(fis, "GBK");        	
        	BufferedReader br=new BufferedReader(isr);  
        
        	String line = br.readLine();
        	while (line != null) {
        		String data=line.trim();
        		int comma=data.indexOf(","); 
        		if(comma>0 && (comma+2<data.length()-1)){
        			String game=data.substring(0, comma);
        			String title=data.substring(comma+2,data.length()-1);//去除最后的"
	        		titles.put(game, title);
        		}
        		line = br.readLine(); 
        	}        	
        	br.close();
		} catch (Exception e) {			
			e.printStackTrace();
		}         
    }
	
 
	private void startScan() {
		// The scan runs on its own thread, and RomScanListener receives its callbacks.
		new RomScanThread(new RomScanListener(this)).start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Request code 0 is the one MainMenuClickListener uses to open FileExplorer, whose
			// result carries the chosen folder under path.
			case 0:
				romDir = data.getStringExtra("path");
				AppConfig.setRomDir(this,romDir);
				startScan();
				break;
			}
		}
	}
	
	/**
	 * Assumes the grid position equals the games index. A missing ROM file is ignored silently.
	 * The title falls back to GameName when GameTitle is empty, and the path and title go to
	 * GameDetail as romPath and romTitle.
	 */
	void launchGame(final int index){
		HashMap<String, Object> item=games.get(index);
		String romFile=(String)item.get("GamePath");
		File file=new File(romFile);
		if (!file.exists()) return;
		
		String gameName=(String)item.get("GameTitle");
		if(gameName.equals("")) gameName=(String)item.get("GameName");
        
		Bundle bundle=new Bundle();
		bundle.putString("romPath",romFile);
		bundle.putString("romTitle", gameName);		
		
		//打开游戏详情		
		Intent intent=new Intent();		
		intent.setClass(MainActivity.this, GameDetail.class);
		intent.putExtras(bundle);
		MainActivity.this.startActivity(intent);
	}

	/**
	 * Does nothing for a null array, so the earlier list stays. Only regular files pass the two
	 * checks, and only paths that AppConfig.isGameFile accepts are added, in array order.
	 */
	private void loadGames(GameFile[] romFiles)//传入ROM全路径名
	{
		if (romFiles == null)return;
		games.clear();			

		String filepath;
		long size;
    
		for (GameFile romFile: romFiles) {
			
			if (romFile.file.isDirectory()&& !romFile.file.isHidden())
				continue;
			
			if (!romFile.file.isFile())
				continue;
        
			filepath = romFile.file.getPath();
			size = romFile.file.length();
			String strSize;
			// Sizes above 1 MiB or 1 KiB show one decimal. For 1572864 bytes, 1.5 times 10 rounds
			// to 15, then 15 / 10 gives (1.5 MB). Exactly 1024 bytes is not above the limit, so it
			// shows (1024 Bytes).
			if(size>1<<20){
				strSize="  ("+Math.round(size/(float)(1<<20)*10f)/10f+" MB)";
			}else if(size>1<<10){				
				strSize="  ("+Math.round(size/(float)(1<<10)*10f)/10f+" KB)";
			}else
				strSize="  ("+size+" Bytes)";
			

			int c=0;

			if (AppConfig.isGameFile(filepath)) {//可以显示的类型						
				HashMap <String, Object> map=new HashMap<String, Object>();
        		
				// Icons are dataDir/icon/NAME.ico, where NAME is the lowercased base name and a
				// leading digit gets an a prefix, so 1941 becomes a1941. Without an icon file, the
				// bundled games.png asset is used.
				String iconfile=AppConfig.getBaseName(filepath).toLowerCase();
				c=iconfile.charAt(0);
				if(Character.isDigit(c))						
					iconfile="a"+iconfile;						

				iconfile=AppConfig.dataDir+"icon"+"/"+iconfile+".ico";						
				if(new File(iconfile).exists())	
					map.put("GameThumb","file://"+iconfile);//图标
				else							
					map.put("GameThumb", ImageDownloader.Scheme.ASSETS.wrap("games.png"));	
				
				boolean haveAlias=false;//对应中文名
        		
				//在替换表中查找对应的游戏名
				if(AppConfig.titleMode==1){
					String title=titles.get(AppConfig.getBaseName(filepath).toLowerCase());
					if(title!=null){
						haveAlias=true;							
						map.put("GameTitle",title);
						map.put("GameName",AppConfig.getDisplayName(filepath)+strSize);
					}
				}				
				if(!haveAlias){
					if(filepath.endsWith(".fba")){
						map.put("GameTitle",AppConfig.getBaseName(filepath));
						map.put("GameName","fba game"+strSize);
					}else{
						map.put("GameTitle",AppConfig.getBaseName(filepath));
						map.put("GameName",AppConfig.getDisplayName(filepath)+strSize);
					}
				}
        		
				map.put("GamePath",filepath);
				games.add(map);
			}
		}
	}
	
	/**
	 * Called from RomScanListener.onScanFinished. It rebuilds romFiles from romDir, recursing into
	 * subfolders while scanSubdirs is set, and then refills games.
	 */
	final void reloadRomList()
	{
		AppConfig.ensureDirectories(this);//确保所需目录存在
		
		//重新装入中文显示的列表
		if(titles==null)
			loadTitleMap(AppConfig.dataDir+"listcn.txt"); 
		
		romFiles = FileScanner.scan(new File(romDir), scanSubdirs);
		loadGames(romFiles);		
	}

	//初始化：滑动抽屉
	private void bindDragLayout(){
		dragLayout=(DragLayout)findViewById(R.id.dl);
		//设置滑动事件监听
		dragLayout.setDragListener(new DragCallback(this));
				
	}
	
	/**
	 * Menu rows 0 to 2 are folder setup, key mapping and help, which match the positions
	 * MainMenuClickListener handles. The grid takes focus first with item 0 checked. Its
	 * selection, click and focus listeners drive gameAdapter, launchGame and the drawer.
	 */
	private void initViews(){    	
    	iconView=(ImageView)findViewById(R.id.iv_icon);
    	bottomView=(ImageView)findViewById(R.id.iv_bottom);
    	
    	menuList=(ListView)findViewById(R.id.lv);
    	menuList.setFocusable(true);
    	menuList.setAdapter(new ArrayAdapter<String>(this,R.layout.item_text, 
    			new String[]{getResources().getString(R.string.dirConfig),
    			getResources().getString(R.string.PrefPhysicalInput),
				getResources().getString(R.string.HelpTitle)}));
    	
    	menuList.setOnItemClickListener(new MainMenuClickListener(this));
    	iconView.setOnClickListener(new DragToggleClickListener(this));    	
    	
		gridView=(GridView)findViewById(R.id.gv_img);
		emptyText=(TextView)findViewById(R.id.iv_noimg);
    	
		gridView.setFocusable(true);
		gridView.setFocusableInTouchMode(true);
		gridView.requestFocus();
		gridView.setFastScrollEnabled(true);//显示滚动条
		gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE); //设置为单选模式		

		gameAdapter=new GameGridAdapter(this);
		gridView.setAdapter(gameAdapter);		
		gridView.setSelection(0);
		gridView.setItemChecked(0, true); //设置默认选中第一项
		
		//设置事件监听
		gridView.setOnItemSelectedListener(new GridSelectionListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		gridView.setOnFocusChangeListener(new GridFocusListener(this));
    }

	/**
	 * Runs after a drag finishes and after each scan result.
	 */
	final void shakeIcon(){
		iconView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
	}
          
	/**
	 * The banner goes into AdLinearLayout only while the SIM state is ready; otherwise the layout
	 * stays empty.
	 */
	public void initAds(){
    	TelephonyManager tm= (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
    	
    	LinearLayout layout=(LinearLayout)findViewById(R.id.AdLinearLayout);
    	
    	AppConnect.getInstance(this).getConfig("listad", "false"); 
 		
    	//SIM卡就绪时显示横幅广告
    	if(TelephonyManager.SIM_STATE_READY==tm.getSimState())
    	{       	      
            AppConnect.getInstance(this).showBannerAd(this,layout);
    	}
	        
	}
	
	// set up views
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before bindDragLayout and initViews, which look up views in this layout.
		setContentView(R.layout.activity_main);
        
		// Created before startScan so the scan callbacks have a list to fill.
		games=new ArrayList<HashMap<String, Object>>();
		romDir=AppConfig.loadRomDir(this);
       
		ImageLoaderSetup.initImageLoader(this);//初始化imageloader

		bindDragLayout();
		initViews();
		
		// scan the ROM directory
		startScan();
		initAds();		
	}
	
	// handle key down
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled keys return true to consume the event; all other keys fall through to
		// super.onKeyDown.
		boolean ret = true;

		//在滑动菜单中根据键盘处理：导航框主界面
    	if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
    		//在第一列按方向键左，显示抽屉
    		if(gridView.getSelectedItemPosition() % gridView.getNumColumns() == 0){
	    		// Left in the first column, where position % numColumns is 0 (position 8 with 4
	    		// columns, for example), moves focus to the menu and closes the drawer layout.
	    		menuList.requestFocus();
	    		dragLayout.close();
	    		return ret;
    		}	    		
    	}else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
    		//菜单有焦点时按方向键右回到游戏列表
    		if(menuList.isFocused()){
    			// Right while the menu has focus returns focus to the grid and opens the drawer
    			// layout.
    			gridView.requestFocus();
    			dragLayout.open();    			
    			return ret;
    		}
    	}
		
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Menu key: calls close() when the status is Close and open() otherwise.
			if(dragLayout.getStatus()==DragStatus.Close)
				dragLayout.close();
			else
				dragLayout.open();
			return ret;
		}
		//第一次按返回先处理抽屉，否则退出
		else if (keyCode == KeyEvent.KEYCODE_BACK){
			// Back key: in Close status it only calls close(). In any other status it finishes the
			// activity, and the key is still passed to super.
			if(dragLayout.getStatus()==DragStatus.Close){
				dragLayout.close();
				return ret;
			}
			finish();                    
		}		
		
		// pass other key codes
		ret = super.onKeyDown(keyCode, event);
		return ret;
	}




	@Override
	protected void onResume() {	
		super.onResume();		
	}
	
}
