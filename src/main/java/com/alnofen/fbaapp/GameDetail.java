/*
 * Shows the detail page for one ROM: an info text, a gallery of its default picture plus
 * screenshots, a grid of save-state slots, and its IPS patches arranged into a sorted tree.
 * onCreate reads romPath and romTitle from the launching intent and initialises FbaEmu. It then
 * runs refreshImages, measures screenSlice, runs initViews (which loads states and patches) and
 * finally initTree, whose buildPatchTree reads the ipsPaths that loadIpsPatches filled. launchGame
 * passes the selected patches to FbaEmu before starting FbaActivity, and onResume reloads images
 * and states on return. patchSelected, treeNodes and bitmapCache are static, so each new
 * GameDetail replaces or shares them.
 */
package com.alnofen.fbaapp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnofen.fba.FbaActivity;
import com.alnofen.fba.FbaEmu;
import com.alnofen.fba4hd.R;
import com.alnofen.treeview.InMemoryTreeStateManager;
import com.alnofen.treeview.TreeBuilder;
import com.alnofen.treeview.TreeStateManager;
import com.alnofen.treeview.TreeViewList;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameDetail extends Activity implements DownloadListener{

	/**
	 * Keyed by IPS file path: recycleBitmaps and onDestroy look entries up through ipsPaths. Being
	 * static, it is shared by every GameDetail instance.
	 */
	public static Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	private static final String TAG = GameDetail.class.getSimpleName();
	public String romPath;//游戏的rom路径
	String romTitle;//游戏名，不含后缀
	TextView statesButton, ipsTreeButton, ipsSnapButton;
	TextView gameText;
	Button runButton;
	GridView gridView;
	List<String> stateFiles;//即时存档文件 列表
	private String[] stateLabels;//即时存档文件 标签文字，用于显示在存档列表右侧
	Gallery picGallery;//游戏截图
	/**
	 * One quarter of the display height in portrait and one half in landscape. It is computed in
	 * onCreate and recomputed in onConfigurationChanged.
	 */
	int screenSlice;//每个图片或view的宽或高
	GalleryAdapter galleryAdapter;
	public CheckBox[] checkBoxes;//ips补丁列表
	CheckListAdapter ipsAdapter;//ips补丁列表adapter
	private ArrayList<String> ipsPaths;//所有IPS文件的路径，对应各个列表的每一项
	private String[] ipsDescriptions;//所有IPS文件的描述，对应各个列表的每一项
	/**
	 * Index-aligned with ipsPaths and ipsDescriptions. Each loadIpsPatches call reallocates it
	 * with every entry false, so any earlier selection is lost.
	 */
	public static boolean[] patchSelected;//所有IPS的选中状态，对应各个列表的每一项
	private TreeViewList treeView;//补丁树画在此
	CheckListAdapter stateAdapter;//即时存档列表专用adapter
	public  Drawable checkDrawable;//选中框的图片
	boolean hasImages;
	final boolean enabled = true;
	TreeAdapter treeAdapter;//补丁树表 - 展示adapter
	private IpsTreeAdapter ipsTreeAdapter;//补丁树表 - IPS adapter
	List<String> imagePaths = new ArrayList<String>();//游戏截图图片文件路径列表
	int selectedImage = -1;
	int lastPosition;
	final int thumbWidth = 240, thumbHeight = 120;//游戏图片宽高
	boolean dirty = false;
	final int stateSlots = 8;//几个即时存档
	List<PatchItem> patchItems = new ArrayList<PatchItem>();
	public final Set<Long> expandedIds = new HashSet<Long>();
    private TreeStateManager<Long> treeModel = null;//补丁树数据模型

	TreeViewList mainTreeView;
	/**
	 * Sorted by weight at the end of buildPatchTree. In initTree a node's index in this array
	 * becomes its tree model id.
	 */
	public static PatchNode[] treeNodes;//补丁树 - 补丁树 的节点

    private static final int[] levelWeights = {0,0,1,1,1,2,2,1,1,2,1,0,0,0,1,2,3,2,0,0,1,2,0,1,2,0,1};
    	    
    /**
     * Recycles the cached bitmaps of the ips entries in [first, last).
     */
    final void recycleBitmaps(final int first, final int last) {
    	// Indices are positions in ipsPaths, so last must not exceed ipsPaths.size(). Each entry
    	// is removed from the cache before it is recycled, so the cache never returns a recycled
    	// bitmap.
    	for(int idx = first; idx < last; idx++){
    		Bitmap bmp = bitmapCache.get(ipsPaths.get(idx));
    		if(bmp != null){
    			bitmapCache.remove(ipsPaths.get(idx));
    			bmp.recycle();
    		}
    	}
    }
    

    
    /**
     * ipsInit and enableIpsPatch(1) run once, just before the first selected patch is added. With
     * nothing selected only enableIpsPatch(0) is called. FbaActivity then starts with startMode 0
     * and request code 0.
     */
    final void launchGame(){
    		//启用IPS补丁
    	boolean patchOn = false;
    	int N = ipsPaths.size();
    	for(int idx=0; idx<N; idx++){
    		if(patchSelected[idx]){
    			if(!patchOn){//需要初始化
    				FbaEmu.ipsInit(AppConfig.basePath);
    				FbaEmu.enableIpsPatch(1);
    				patchOn = true;
    			}
    			String pathName = ipsPaths.get(idx);
    			FbaEmu.addIpsPatch(pathName);//最终确认待启用的补丁
    		}
    	}//启用IPS补丁
        	if(!patchOn){
        		//没有选中的补丁
        		FbaEmu.enableIpsPatch(0);
        	}
    	            
            Intent intent = new Intent();
            intent.setClass(GameDetail.this,FbaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("romPath", romPath);// 把rompath记到bundle
            bundle.putInt("startMode", 0);// fba引擎的启动模式
            intent.putExtras(bundle);// 把bundle记到intent				
            // When the emulator returns, onResume rebuilds the screenshot list and the state grid,
            // so new screenshots and saves appear.
            startActivityForResult(intent, 0);
    }
    
    /**
     * Rebuilds imagePaths so that index 0 is always a default picture: the game's .ico under
     * dataDir/icon when it exists, otherwise games.png. Screenshots follow in the order listFiles
     * returns them. With base name "sf2", "sf2_1.png" matches but "sf2ce_1.png" does not.
     */
    private void refreshImages(){
        String name = AppConfig.getBaseName(romPath);
        File imgDir = new File(AppConfig.screenshotDir);
	    File[] thumbs=null;
	    if(imgDir.exists()){
		    thumbs = imgDir.listFiles();
	    }
	    imagePaths.clear();//清空原有图片文件路径列表，因为可能有删除图片的操作
	    
	    
	    //模拟器画面
	    String lowercaseName = name.toLowerCase();
	    // charAt(0) needs a non-empty base name. A leading digit gets an "a" prefix, so "1944"
	    // looks for "a1944.ico".
	    if(Character.isDigit(name.charAt(0))){
	    	lowercaseName = "a"+ lowercaseName;	    	
	    }
	    String imageName = AppConfig.dataDir+"icon/" + lowercaseName + ".ico";
	    if(new File(imageName).exists()){
	    	imagePaths.add(imageName);//系统的默认图，第一张图
	    }else{
	    	imagePaths.add(AppConfig.dataDir+"games.png");//系统的默认图，第一张图
	    }

	    int cnt = 0;
	    if(thumbs!=null){	        
		    for(File thumb: thumbs){//把图片的文件路径保存起来
		        String filename = thumb.getName();
		        if(filename.startsWith(name+"_")&&filename.endsWith(".png")){
		        imagePaths.add(thumb.getPath());//第1+ 张图
		        cnt++;
		        }
		    }
	    }
	    // cnt counts only matched screenshots, never the default picture added above.
	    if(cnt>0){//至少有数张图片，否则相当于1+0
	    	hasImages = true;
	    }else{
	    	hasImages = false;
	    }
	    //总是视为有图片
	    hasImages = true;
    }

	
	 /**
	  * Needs romPath, imagePaths and screenSlice to be set first, since the gallery adapter and
	  * the FbaEmu queries read them. The grid starts on stateAdapter. ipsAdapter is built from the
	  * freshly loaded patch arrays but is not attached here.
	  */
	 void initViews(){
		 //ゲーム情報 -- 游戏信息
		gameText = (TextView) findViewById(R.id.tvGameText); 
    		String gameID = AppConfig.getBaseName(romPath);
    		// Builds the info text from FbaEmu.getRomText fields 1, 5, 6 and 2, then the formatted
    		// ROM info and the file info. The first line reads "<f1> @ <f5>(<f6>)" and each of the
    		// other parts takes its own line.
    		String desc = FbaEmu.getRomText(gameID, 0, 1) + " @ "+FbaEmu.getRomText(gameID, 0, 5)
    				+ "(" + FbaEmu.getRomText(gameID, 0, 6) +")\n"
				    + FbaEmu.getRomText(gameID, 0, 2) + "\n"
					+ AppConfig.formatRomInfo(FbaEmu.getRomInfo(gameID,1)) + "\n"
					+AppConfig.getRomFileInfo(romPath);
    		gameText.setText(desc);
    		
    	//游戏名及执行(游戏页面标题)
		runButton = (Button) findViewById(R.id.tvGameTitle);//gameTitle
		runButton.setFocusable(true);
		runButton.setText(R.string.MenuRun);
		runButton.setOnClickListener(new RunButtonClickListener(this));
    	
    	//游戏图片
		picGallery = (Gallery) findViewById(R.id.gamePics);
		galleryAdapter = new GalleryAdapter(this,this);
        picGallery.setFocusable(true);
        picGallery.setUnselectedAlpha(0.7F);
        picGallery.setAdapter(galleryAdapter);
        picGallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
        if(hasImages){
        	// Selects the middle image: with 5 paths, (5-1)/2 = 2; with only the default picture
        	// it is 0.
        	picGallery.setSelection((imagePaths.size()-1)/2);
        }
        // A long press on the gallery opens the menu built in onCreateContextMenu, and
        // onContextItemSelected handles the choice.
        registerForContextMenu(picGallery);
        
        checkDrawable = getResources().getDrawable(R.drawable.image_check);
        
        //即时存档列表
    		gridView = (GridView) findViewById(R.id.gridview);
    		// The state grid is fixed at two columns.
    		int colNum = 2;
    		gridView.setNumColumns(colNum);
    	
    	loadStates();//加载已有的即时存档文件
    	
    	//补丁列表
    	loadIpsPatches();//初始化 IPS补丁列表 
    	 
    	stateAdapter = new CheckListAdapter(this, stateFiles, stateLabels, null, 0);
    	gridView.setAdapter(stateAdapter);//即时存档列表 -- 显示已有的即时存档文件
        
        gridView.setOnItemLongClickListener(new GridItemLongClickListener(this));
        
        ipsAdapter = new CheckListAdapter(this, ipsPaths, ipsDescriptions, patchSelected, 1);//补丁列表 -- 最初是全部不选中
        gridView.setOnItemClickListener(new GridItemClickListener(this));    
        
        gridView.setOnScrollListener(new GridScrollListener(this));

        
        statesButton =(TextView) findViewById(R.id.radioStates); 
        statesButton.setBackgroundResource(R.drawable.btn_focused);
        statesButton.setFocusable(true);
        statesButton.setClickable(true);
        statesButton.setBackgroundResource(R.drawable.gallery_background);
        statesButton.setOnClickListener(new StatesClickListener(this));        
        ipsTreeButton =(TextView) findViewById(R.id.radioIpsTree); 
        ipsTreeButton.setFocusable(true);
        ipsTreeButton.setClickable(true);
        ipsTreeButton.setBackgroundResource(R.drawable.gallery_background);
        ipsTreeButton.setOnClickListener(new IpsTreeClickListener(this));
        ipsSnapButton =(TextView) findViewById(R.id.radioIpsSnap); 
        ipsSnapButton.setFocusable(true);
        ipsSnapButton.setClickable(true);
        ipsSnapButton.setBackgroundResource(R.drawable.gallery_background);
        ipsSnapButton.setOnClickListener(new IpsSnapClickListener(this));
    }

	    /**
	     * Checks slots 0 to 7 for a file named "<stateDir><base>.<n>" and appends the ones that
	     * exist in slot order. stateFiles is reused and cleared rather than replaced, so the
	     * adapter that holds it sees the new contents.
	     */
	    void loadStates(){
	    	//游戏存档
	    	String name = AppConfig.getBaseName(romPath);
	    	if(stateFiles == null){
	    		stateFiles =new ArrayList<String>();//即时存档文件 列表
	    	}else{
	    		stateFiles.clear();
	    	}
    		if(stateLabels == null){
    			// Allocated once with one entry per slot and indexed by slot number, not by
    			// position in stateFiles. Entries are only ever overwritten here.
    			stateLabels = new String[stateSlots];//即时存档文件 标签文字，用于显示在存档列表右侧
    		}

    		String label = getString(R.string.state_name);
    		SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
             for(int n=0;n<stateSlots;n++){ 
                   String save = AppConfig.stateDir + name + "." + n;//存档编号 
                   String img = save + ".png";//存档附带的图片 
                   File fsave = new File(save);
                   if(fsave.exists()){
                           stateFiles.add(save);
                           long ltime = fsave.lastModified();
                           Date tvalue = new Date(ltime);
                           // The label shows the slot counted from 1, then the file's modification
                           // time as yy/MM/dd HH:mm:ss. Slot n = 2 therefore shows the state_name
                           // text followed by "3:".
                           stateLabels[n]= label + (n+1)
                           	+ ":" + format.format(tvalue);
                   }
             }
	    }

	    void reloadStates(){
	    	loadStates();
	    }

    void loadIpsPatches(){
        //补丁文件列表
		//这里把所有能利用的补丁全部加载，之后在安排哪些补丁生效的时候，
		//就可以直接用这里的list了
        ipsPaths = FbaEmu.getIpsPatchList(AppConfig.getBaseName(romPath));
        int N = ipsPaths.size();
        patchSelected = new boolean[N];
        ipsDescriptions = new String[N];
        checkBoxes = new CheckBox[N];
        for(int i=0;i < N;i++){
            //以下是取出标题
            String[] title = FbaEmu.getIpsPatchDesc(ipsPaths.get(i)).split("\\n");
            // The label is the 1-based position plus the first line of the description. The third
            // patch with description "X/Y\nmore" gets "3:X/Y".
            ipsDescriptions[i] = i + 1 + ":" + title[0];
    		patchSelected[i] = false;//最初是全部不选中
        }		
	}

    
	 @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
		
    	if(AppConfig.keyMapEnabled){
    		// The mapped key runs the game like the run button, once per press (its first down),
    		// and consumes the event.
    		if(event.getKeyCode() == EmuSettings.keyMap[0][1]){
	            if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
	            	launchGame();
	            }
	            return true;
    		}
    	}
        return super.dispatchKeyEvent(event);

    }

	 
	 /**
	  * Each patch's first description line, split on CRLF, is read as a slash path, and at most
	  * four levels of it are used. Each new prefix gets an id from a per-depth counter starting at
	  * 1. Counters are shared by all parents at that depth, so ids do not restart under a new
	  * parent. A new non-final prefix becomes an interior node, and every patch becomes a leaf.
	  */
	 void buildPatchTree(){//初始化补丁树
			int N = ipsPaths.size();
			List<String[]> pathList = new ArrayList<String[]>();
			List<PatchNode> treeNodeList = new ArrayList<PatchNode>();
			final boolean isParent = false;
			final String base = "";
			final Map<String, String> map = new HashMap<String,String>();//记录补丁树上的节点 的 路径和id
	        // Starting at 1 keeps every id non-zero. There are four counters because codeLen is
	        // capped at four.
	        final int[] levelCnt = new int[]{1,1,1,1};			
	        for(int idx = 0;idx < N;idx++){ 
		            String desc = FbaEmu.getIpsPatchDesc(ipsPaths.get(idx)); 
		            String[] content = desc.split("\r\n");//按行分割
		            // Levels past the fourth are dropped: "A/B/C/D/E" becomes a leaf at "A/B/C/D",
		            // level 3.
		            String[] titles = content[0].split("/");
		            pathList.add(titles);//各自树的层级关系
		            int codeLen = titles.length;
		            if(codeLen < 4){
		            	codeLen = titles.length;
		            }else{
		            	codeLen = 4;
		            }
		            for(int n = 0, sum = 0; n < codeLen; n++){
			            String path = base;
			            for(int m=0;m <= n;m++){
			            		if(m < n){
			            			path += titles[m] + "/";
			            		}else{
			            			path += titles[m];
			            		}
			            }			        	
			        	// For patches "A/B" then "A/C": A gets id 1 at level 0 and an interior
			        	// node weighted 1<<21. B takes level-1 id 1 and C takes id 2, giving
			        	// leaves (1<<21)+(1<<14) and (1<<21)+(2<<14). The sort order is therefore
			        	// A, A/B, A/C.
			        	if(!map.containsKey(path)){
				        	map.put(path, String.valueOf(levelCnt[n]));			        	
				        	levelCnt[n] += 1;
				        	// The final level never gets an interior node. Its path is only
				        	// recorded in the map, and the leaf built below represents it.
				        	if(n != codeLen-1){
				        		int wt = Integer.parseInt(map.get(path));					        		
					            // Every node weighs the sum of id << (7 * (3 - m)) over its levels m, so
					            // upper levels dominate and nodes sort depth-first (up to 127 ids per level).
					            PatchNode treeNode = new PatchNode(GameDetail.this, isParent, -1, sum + (wt << (7 * (3 - n))), path);
					            treeNode.level = n;
					            treeNode.description = "";
					            treeNodeList.add(treeNode);
				        	} 
			        	}
			        	// An ancestor's id is added even when that prefix was seen for an earlier
			        	// patch, so a child's weight always includes its ancestors.
			        	sum += Integer.parseInt(map.get(path)) << (7 * (3 - n));
			        	if(n != codeLen-1){
			        		//中间结点
			        		continue;
			        	}else{
			        		//最后一个 - 更新其描述
				        	int wt=0;
				            // A leaf sums every level too. For "A/B" with A = 1 and B = 2: (1 << 21) +
				            // (2 << 14). Two patches with the same title give two leaves with equal
				            // weight.
				            for(int m=0;m < codeLen;m++){
				            	path = "";
				            	for(int s=0;s<=m;s++){
						        	if(s < m){
						        		path += titles[s] + "/";
						        	}else{
						        		path += titles[s];//最终完整的title
						        	}
				            	}
				            	wt += Integer.parseInt(map.get(path)) << (7 * (3 - m));//path对应的数字
				            }
						    // The leaf is built with true and the patch index idx, which also
						    // indexes ipsPaths and patchSelected. Interior nodes are built with
						    // false and -1.
						    PatchNode treeNode = new PatchNode(GameDetail.this, true, idx, wt, path);
						    treeNode.level = codeLen - 1;
						    treeNode.description = desc.replace( "\r\n\r\n", "\r\n" );//去掉描述中的空行
						    treeNodeList.add(treeNode);
						    break;
			        	}
		            }
	        }

            treeNodes = new PatchNode[treeNodeList.size()];
            for(int idx = 0; idx < treeNodes.length; idx++){
            	treeNodes[idx] = treeNodeList.get(idx);
            }
            // Sorts with PatchNode's natural ordering, which Arrays.sort on an object array
            // requires to be Comparable.
            Arrays.sort(treeNodes);		//排序		
	}

    
	/**
	 * Must run after initViews, because buildPatchTree reads ipsPaths. Nodes are added to the
	 * model in sorted order at their stored level, using the array index as id. Both adapters
	 * share expandedIds and treeModel, but only treeAdapter is attached here.
	 */
	void initTree(){
		buildPatchTree();//初始化补丁树
		mainTreeView = (TreeViewList) findViewById(R.id.mainTreeView);// build view

    	// build model		
        treeModel = new InMemoryTreeStateManager<Long>();
        final TreeBuilder<Long> modelBuilder =
                new TreeBuilder<Long>(treeModel);   
        for(int idx=0;idx < treeNodes.length;idx++){
	        // add our item whose id = idx, at the node's level
            modelBuilder.sequentiallyAddNextNode((long) idx, treeNodes[idx].level);
        }
        
        treeView = (TreeViewList) findViewById(R.id.mainTreeView);

		treeAdapter = new TreeAdapter(GameDetail.this, expandedIds, treeModel, 4);
		ipsTreeAdapter = new IpsTreeAdapter(GameDetail.this, expandedIds, treeModel, 4); 
        treeView.setAdapter(treeAdapter);
	}
    
	/**
	 * Recomputes screenSlice the same way onCreate does, then redraws the gallery so the items
	 * pick up the new size.
	 */
	@Override  
    public void onConfigurationChanged(Configuration newConfig) {  
        super.onConfigurationChanged(newConfig);  
  
        DisplayMetrics dm = new DisplayMetrics();
        GameDetail.this.getWindowManager().getDefaultDisplay().getMetrics(dm);        
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){  
        	screenSlice = dm.heightPixels/4;//每个图片或view的宽或高
        }else{  
        	screenSlice = dm.heightPixels/2;//每个图片或view的宽或高
        }          
        galleryAdapter.notifyDataSetChanged();
        picGallery.invalidate();  
    }  
	
	/**
	 * Deletes the long-pressed image file. Position 0, the default picture, is never deleted.
	 * After a successful delete, imagePaths is rebuilt and the gallery redrawn so the removed file
	 * no longer shows.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		if(hasImages){
			selectedImage = info.position;// the long-pressed image: a touch does not select it
			if(selectedImage != -1 && selectedImage != 0){
				String filepath = imagePaths.get(selectedImage);
				File image = new File(filepath);
				boolean delok = image.delete();
				if(delok){
					this.refreshImages();
					galleryAdapter.notifyDataSetChanged();
					picGallery.invalidate();
					Toast.makeText(this, R.string.delete_success_msg, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(this, R.string.delete_fail_msg, Toast.LENGTH_SHORT).show();
				}
			}
		}
		return true;
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        // Registers the activity with AppManager, whose onTerminate is called from the exit menu
        // item.
        AppManager.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);   
        EmuSettings.loadKeyMap(this);// the mapped Start key in dispatchKeyEvent
    	setContentView(R.layout.game_detail);        
        Intent intent = this.getIntent();// 接收intent
        if(intent != null){// 接收并解析发来的数据
	        	romPath = intent.getStringExtra("romPath");// rom文件完整路径
	        	romTitle = intent.getStringExtra("romTitle"); //记录rom文件的名称，不带扩展名

        }
        TextView appTitle = (TextView) findViewById(R.id.tvTitle);//页面标题
    	appTitle.setText(romTitle);
    	
    	// FbaEmu is initialised before initViews and initTree, which query it for ROM text and the
    	// patch list.
    	FbaEmu.soInit(0, AppConfig.basePath,  AppConfig.getDataDir(this),  AppConfig.getBaseName(romPath),  AppConfig.emuConfig, this);
    	FbaEmu.ipsInit(AppConfig.basePath);
    	
        refreshImages();
        
        DisplayMetrics dm = new DisplayMetrics();
        GameDetail.this.getWindowManager().getDefaultDisplay().getMetrics(dm);        
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){  
            screenSlice = dm.heightPixels/4;//每个图片或view的宽或高
        }else{  
            screenSlice = dm.heightPixels/2;//每个图片或view的宽或高
        }          
        
        initViews();//ゲーム名、ゲーム情報、ゲーム画面　和 各个列表的处理
        
     // 将展示列表和补丁树进行关联
        initTree();        
    }

    
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		if(hasImages){
			menu.add(R.string.MenuDelImage);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.about:
			Intent about = new Intent();//跳转到帮助页
			about.setClass(this, HelpAct.class);  
			startActivity(about);  			
			break;
		case R.id.setting:
			Intent option = new Intent();//跳转到设置页
			option.setClass(this, OptionAct.class);  
			startActivity(option);
			break;
		case R.id.exit:
			AppManager.getInstance().onTerminate();
			break;
		}
		return true;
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
    protected void onDestroy()
    {
    	// Does the same as recycleBitmaps(0, N), releasing every cached bitmap for this ROM's
    	// patches.
    	int N = ipsPaths.size();
    	Bitmap bmp;
    	for(int idx=0;idx<N;idx++){
    		 bmp = bitmapCache.get(ipsPaths.get(idx));
    		 if(bmp != null){
    			 bitmapCache.remove(ipsPaths.get(idx));
    			 bmp.recycle();
    			 bmp = null;
    		 }
    	}
    	
        super.onDestroy();
    }
    
    @Override
    protected void onResume()
    {
    	// onResume also runs right after onCreate, so the first display is refreshed once more
    	// here.
    	super.onResume();
    	this.refreshImages();
    	if(hasImages){
    		picGallery.setSelection((imagePaths.size()-1)/2);
    	}
    	galleryAdapter.notifyDataSetChanged();
    	picGallery.invalidate();
    	reloadStates();//加载已有的即时存档文件
    	// stateFiles is the same list object the adapter holds, so notifying the adapter is enough
    	// to show the reloaded states.
    	stateAdapter.notifyDataSetChanged();
        gridView.invalidate();
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		   // Hands the download URL to whichever app handles ACTION_VIEW for it. startActivity
		   // throws ActivityNotFoundException when no app can handle that URI.
		   Uri uri = Uri.parse(url);     
		    Intent intent = new Intent(Intent.ACTION_VIEW, uri);     
		    startActivity(intent);
		
	}
}
