/*
 * Launch screen shown before the list. onCreate initialises the mobile ads SDK, advances the
 * launch counter used for the review prompt, and passes the progress bar to the base class through
 * startApp. When the base class calls onAdEnd, appStart checks the stored version against
 * PR.version. If they differ, it replaces the on-device databases with the bundled asset copies,
 * then it opens AmazingListActivity.
 */
package jbk.app.amazingpt;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AmazingPTActivity extends JBLoadingAdActivity {

	boolean	bExit = false;

	/**
	 * Callback from the base class that continues into appStart.
	 */
	@Override
	public void onAdEnd() {
		appStart();	
	}
	
	public void appStart(){
		Config config = new Config(this);
		int nVersion = config.getVersion();
		
		// Opening both helpers first makes the database files exist through getReadableDatabase;
		// the asset copies then overwrite those files.
		if(nVersion != PR.version){
			AmazingDataMgr dataMgr = new AmazingDataMgr(this);
			LovePTDataMgr loveDataMgr = new LovePTDataMgr(this);

			dataMgr.getCategoryData();
			loveDataMgr.getCategoryData();
			
			copydb(this);
			copydb2(this);
		}
		
		Intent intent = new Intent(this, AmazingListActivity.class);
		startActivity(intent);		
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        
		Config config = new Config(this);
		int nReview = config.getFlagData(Config.FLAG_REVIEW_END, 0);
		// While no review has been recorded, the count cycles 0, 1, 2, 3, 0, because at 3 it
		// resets instead of incrementing. The list screen therefore sees a count of 3 on one
		// launch in four.
		if(nReview != 1) {
			int nCnt = config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, 0);
			if(nCnt < 3)
				config.setFlagData(Config.FLAG_APP_EXCUTE_CNT, nCnt + 1);
			else
				config.setFlagData(Config.FLAG_APP_EXCUTE_CNT, 0);
		}

        ProgressBar pb = findViewById(R.id.progressBar);
		// The status bar colour is applied only on API 23 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().setStatusBarColor(Color.parseColor("#894281"));
		}
        startApp(pb, 100);
    }
        
	/**
	 * Copies the live amazingPT.db into a DBMake folder on external storage, reading the whole
	 * file into one buffer sized by available().
	 */
	private void backupDB() {
		try { 
			String dbPath = Environment.getExternalStorageDirectory().getAbsolutePath();

			File dbDir = new File(dbPath, "DBMake"); 

			if (!dbDir.exists()) {
				dbDir.mkdirs(); 
				Log.d("test", "else");
			} 

			File backupDB = new File(dbPath + "/DBMake" + "/" + "amazingPT.db"); 
			String currentDBPath = "/data/data/" + "jbk.app.amazingPT" + "/databases/" + "amazingPT.db"; 

			InputStream is = new FileInputStream(currentDBPath); 

			byte[] buffer = new byte[is.available()]; 
			is.read(buffer); 
			is.close(); 

			backupDB.createNewFile(); 
			FileOutputStream fos = new FileOutputStream(backupDB); 
			fos.write(buffer); 
			fos.close(); 
		} 
		catch (IOException e) { 
			e.printStackTrace();
		}
		
	} 

	/**
	 * Replaces the app's amazingPT.db with the bundled asset, copied in 1024-byte chunks until
	 * read returns -1. An IOException is printed and the steps after the failing call are skipped.
	 */
	private void copydb(Activity activity){
		AssetManager assetManager = activity.getAssets();
		File outfile = activity.getDatabasePath("amazingPT.db");
		InputStream is;
		try {
		    is = assetManager.open("amazingPT.db");
		    BufferedInputStream inputStream = new BufferedInputStream(is);    
			if(outfile.exists() == true){  			
				outfile.delete();
				outfile.createNewFile();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(outfile);
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			int sz = 0;
			byte[] buf = new byte[1024];
			while(true){
				sz = sz = inputStream.read(buf, 0, 1024);
				if(sz == -1)
					break;
				bufferedOutputStream.write(buf, 0, sz);
			}
			bufferedOutputStream.flush();
			fileOutputStream.close();
			bufferedOutputStream.close();
			is.close();				
			inputStream.close();
		}
		catch (IOException e) {    
			e.printStackTrace();
		}
	}
	
	/**
	 * Same copy for the LovePT.db asset, written to the app's database path of that name.
	 */
	private void copydb2(Activity activity){
		AssetManager assetManager = activity.getAssets();
		File outfile = activity.getDatabasePath("LovePT.db");
		InputStream is;
		try {
		    is = assetManager.open("LovePT.db");
		    BufferedInputStream inputStream = new BufferedInputStream(is);  	
			if(outfile.exists() == true){  
				outfile.delete();
				outfile.createNewFile();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(outfile);
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			int sz = 0;
			byte[] buf = new byte[1024];
			while(true){
				sz = sz = inputStream.read(buf, 0, 1024);
				if(sz == -1)
					break;
				bufferedOutputStream.write(buf, 0, sz);
			}
			bufferedOutputStream.flush();
			fileOutputStream.close();
			bufferedOutputStream.close();
			is.close();				
			inputStream.close();
		}
		catch (IOException e) {    
			e.printStackTrace();
		}
	}

	/**
	 * The back key only records bExit; default handling still runs afterward.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			bExit = true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
