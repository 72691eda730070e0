/*
 * Shows the quiz catalogue as an expandable list. Category rows from AmazingDataMgr and
 * LovePTDataMgr are loaded once in onCreate. The first amazing row and four season headers built
 * in code make up viewDataList, and clicking a header inserts or removes that season's rows
 * directly after it. MyListAdapter reads viewDataList directly, so each change to it is followed
 * by notifyDataSetChanged. Clicking a row that is not a header opens AmazingQuestionActivity for
 * that row's id, and the back key shows either a review prompt or an exit ad.
 */
package jbk.app.amazingpt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.Locale;

public class AmazingListActivity extends Activity 
{
	private AmazingDataMgr					dataMgr = null;
	private LovePTDataMgr					loveDataMgr = null;
	/**
	 * Full category rows from amazingPT.db. Expanding any season other than 4 copies a slice of
	 * this list into viewDataList.
	 */
	private ArrayList<AmazingCategoryData>	dataList = null;
	/**
	 * Rows from LovePTDataMgr; season 4 expands to all of them.
	 */
	private ArrayList<AmazingCategoryData>	loveDataList = null;
	/**
	 * Rows currently on screen, in display order: headers, each followed by the rows of its season
	 * when that season is expanded.
	 */
	private ArrayList<AmazingCategoryData>	viewDataList = null;
	private MyListAdapter					m_adapter = null;
	Locale									 locale =Locale.getDefault();
	String									 languages =locale.getLanguage();
	String			    					 KOREAN = "ko";
	ImageView 								mAdBtn= null;
	private int 							 mAdType = 1;	
	private final Handler 					handler = new Handler();	
	private AdView 							adMobView;
	

	/**
	 * Needs the content view set first, because it looks up the ad container by id. If the ad
	 * fails to load, the view is destroyed and the field cleared.
	 */
	public void admobBannerAd()
	{		
		RelativeLayout lLayout = this.findViewById(R.id.ad);
        AdSize aSize = new AdSize(AdSize.FULL_WIDTH, 50);
        adMobView = new AdView(this);
        adMobView.setAdSize(aSize);
        adMobView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        lLayout.addView(adMobView);
        // 일반적인 request를 사용할 경우
        AdRequest adRequest = new AdRequest.Builder().build();
        
        // 광고 load
        adMobView.loadAd(adRequest);
        adMobView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                // 광고 요청 실패 시
                if (adMobView != null) {
                    adMobView.destroy();
                    adMobView = null;
                }
            }
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdClicked() {
            }
        });
	}	
	    
	 /**
	  * Run count and review flag come from Config, and AmazingPTActivity advances the count. The
	  * review prompt replaces the exit ad on launches where the count has reached 3 and no review
	  * has been recorded.
	  */
	 @Override
    public void onBackPressed() {	        
	    Config config = new Config(this);
        int nCnt = config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, 0);
        int nReview = config.getFlagData(Config.FLAG_REVIEW_END, 0);
		
		if(nCnt >= 3 && nReview == 0 )
				JBUtil.reviewPopup(AmazingListActivity.this);
		else {
			JBPopupAd.exitPopup(this, new JBPopupAd.OnExitListener() {
				@Override
				public void onExit() {
					JBUtil.exitApp(AmazingListActivity.this);
				}
			});
		}
    }
	 
	  @Override
    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);	        
	        setContentView(R.layout.pt_list);	        	      
	        JBPopupAd.preLoadExitAd(this);
	        admobBannerAd();

	                
	        dataMgr = new AmazingDataMgr(this);
	        loveDataMgr = new LovePTDataMgr(this);
	        // Each getter opens and closes its own connection and returns a new list, which this
	        // activity keeps for its lifetime.
	        dataList = dataMgr.getCategoryData();
	        loveDataList = loveDataMgr.getCategoryData();
	        
						
			viewDataList = new ArrayList<AmazingCategoryData>();

			// If the Category table is empty, viewDataList starts without this first row. The
			// exception is printed and the fixed headers are still added.
			try {
				viewDataList.add( dataList.get(0) );
			}
			catch(IndexOutOfBoundsException ioe) {
				System.out.println(ioe);
			}

			// Headers for seasons 2 to 5 are built in code with type 0 and bEnabled left false, so
			// every season starts collapsed.
			AmazingCategoryData data = new AmazingCategoryData();
			data.des="시즌 Two";
			data.nId=1;
			data.nSeason=2;
			data.nType=0;
			viewDataList.add(data);
			      
			AmazingCategoryData data1 = new AmazingCategoryData();
			data1.des="시즌 Three";
			data1.nId=2;
			data1.nSeason=3;
			data1.nType=0;
			viewDataList.add(data1);
			
			AmazingCategoryData data2 = new AmazingCategoryData();
			data2.des="시즌 Four";
			data2.nId=3;
			data2.nSeason=4;
			data2.nType=0;	
			viewDataList.add(data2);
			            
		    AmazingCategoryData data3 = new AmazingCategoryData();
		    data3.des="시즌 Five";
		    data3.nId=4;
		    data3.nSeason=5;
		    data3.nType=0;
		    viewDataList.add(data3);       
	            
	    		        ListView listView = this.findViewById(R.id.listView1);
	    		        // A transparent cache colour hint keeps the list background from being
	    		        // painted over while scrolling.
	    		        listView.setCacheColorHint(Color.parseColor("#00000000"));
	    		        m_adapter = new MyListAdapter(this);
	    		        listView.setAdapter(m_adapter); 
	    		        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    		        {  		        	
	    		        	@Override
	    		        	public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
	    		        	{
	    		        		// The adapter shows viewDataList one to one, so position names the
	    		        		// clicked row even after earlier seasons have been expanded.
	    		        		AmazingCategoryData data = viewDataList.get(position);
	    		        		
	    		        		if(data.nType == 0)
	    		        		{
	    		        			// season header: collapse or expand its items
	    		        			if(data.bEnabled)
	    		        			{
	    		            			data.bEnabled = false;
	    		            			
	    		            			// Collapsing removes as many rows as expanding inserted,
	    		            			// each time at position+1, so the season's rows must still
	    		            			// sit directly after the header.
	    		            			if(data.nSeason == 4)
	    		            			{
	    		            				for(int i=0 ; i<loveDataList.size(); i++)
	    		                			{
	    		            					viewDataList.remove(position+1);
	    		                			}
	    		            			}
	    		            			else
	    		            			{
	    				        			// For a season with 6 rows in dataList, nCnt is 6 and
	    				        			// 5 rows are removed. This matches expansion, which
	    				        			// skips the season's first dataList row.
	    				        			int nCnt = getSeasonCnt(data.nSeason) ;
	    				        			for(int i=0 ; i<nCnt -1; i++)
	    				        				viewDataList.remove(position+1);
	    		            			}
	    		        			}
	    		        			else
	    		        			{
	    		        				data.bEnabled = true;
	    		        			
	    			        			if(data.nSeason == 4)
	    			        			{
	    		        					// Season 4 inserts every LovePT row in order, so row i
	    		        					// lands at position+1+i.
	    		        					for(int i=0 ; i<loveDataList.size(); i++)
	    		                			{
	    			        					AmazingCategoryData qData = loveDataList.get(i);
	    							        	
	    								        viewDataList.add(position+1+i, qData);
	    		                			}
	    			        			}
	    			        			else
	    			        			{
	    				        			// Worked case: season 2 has 6 rows in dataList
	    				        			// starting at index 10, and its header is at position
	    				        			// 1. Rows 11 to 15 are inserted at positions 2 to 6. A
	    				        			// season with no rows gives nCnt 0, so the loop does
	    				        			// not run and the -1 start index is never read.
	    				        			int nCnt = getSeasonCnt(data.nSeason) ;
	    				        			int nIdx = getSeasonStartIdx(data.nSeason);
	    				        					        			
											for(int i=0 ; i<nCnt -1; i++)
	    				        			{
	    				        				AmazingCategoryData qData = dataList.get(nIdx+1+i);
	    						        		
	    							        	viewDataList.add(position+1+i, qData);
	    				        			}
	    			        			}
	    		        			}
	    		        			// Makes the list redraw from the changed viewDataList,
	    		        			// including the header's new icon.
	    		        			AmazingListActivity.this.m_adapter.notifyDataSetChanged();
	    		        		}
	    		        		else
	    		        		{
	    							// An entry row passes its id and type to the question screen,
	    							// which opens with a fade transition.
	    							Intent intent = new Intent(AmazingListActivity.this, AmazingQuestionActivity.class);
	    							intent.putExtra("QID", data.nId);
	    							intent.putExtra("NTYPE", data.nType);
	    							startActivity(intent);		
	    							overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	    		        		}
	    		    
	    		        	}        	
	    		        });	 
			}
	  


	/**
	 * Returns the index of the first dataList row with the given season, or -1 if there is none.
	 * Expansion reads the season's rows from this index onward, so they must be contiguous in
	 * dataList.
	 */
	private int getSeasonStartIdx(int nSeason){
		int nSize = dataList.size();
		for(int i=0; i<nSize ; i++){
			if(dataList.get(i).nSeason == nSeason)
				return i;
		}
		return -1;
	}
	
	/**
	 * Counts the dataList rows of the season, including its first row.
	 */
	private int getSeasonCnt(int nSeason){
		int nRet = 0;
		int nSize = dataList.size();
		for(int i=0; i<nSize ; i++){
			if(dataList.get(i).nSeason == nSeason)
				nRet++;
		}
		return nRet;
	}
	
	/**
	 * Reads the expand flag of the season's type-0 row in dataList. With no such row it returns
	 * true, so getListCnt then counts all of that season's rows.
	 */
	private boolean isSeasonEnabled(int nSeason){
		int nSize = dataList.size();
		for(int i=0; i<nSize ; i++){
			AmazingCategoryData data = dataList.get(i);
			if(data.nType == 0 && data.nSeason == nSeason)
				return data.bEnabled;
		}
		return true;
	}
	

	
	/**
	 * Counts rows for seasons 1 to 3 from the dataList flags: an expanded season adds all its
	 * rows, and a collapsed one adds 1 for its header. Example: season 1 collapsed, season 2
	 * expanded with 6 rows and season 3 collapsed give 1 + 6 + 1 = 8.
	 */
	private int getListCnt(){
		int nRet = 0;
		AmazingCategoryData data = dataList.get(0);
		
		if(data.nType == 0 &&  data.bEnabled){
			nRet+=getSeasonCnt(1);
		}
		else
			nRet++;
		
		if(isSeasonEnabled(2))
			nRet+=getSeasonCnt(2);
		else
			nRet++;
		
		if(isSeasonEnabled(3))
			nRet+=getSeasonCnt(3);
		else
			nRet++;
		
		return nRet;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void onReceive(int value) {
	}

	/**
	 * Draws viewDataList with two row layouts. Type 0 uses the season header layout with an open
	 * or closed icon, and other types use the item layout.
	 */
	public class MyListAdapter extends BaseAdapter 
	{		
           LayoutInflater Inflater;  
           Context maincon;
          
        public MyListAdapter(Context c) 
        {
        	super();
            maincon = c;
            Inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        
        
          @Override
          public int getCount() 
          {        	  
        	  return viewDataList.size();   
          }
         
          
          @Override
          public Object getItem(int position) 
          {
              return null;
          }
         
          
          @Override
          public long getItemId(int position) 
          {
              return position;
          }     
          
          @Override
          public int getViewTypeCount() {
              // Two view types let the list reuse header views and item views separately, so
              // getItemViewType must return 0 or 1.
              return 2;
          }

          @Override
          public int getItemViewType(int position) {
        	  // nType values other than 0, 1 and 2 would give a view type outside that range.
        	  AmazingCategoryData listData = viewDataList.get(position);   
              
              // type 2 shares the item layout of type 1
              if(listData.nType == 2){
            	  return 1;
              }
              return listData.nType;
          }
         
          
          @Override
          public View getView(int position, View convertView, ViewGroup parent) 
          {
              View v = convertView;  
              AmazingCategoryData listData = viewDataList.get(position);   
             
              // A recycled convertView already has the layout for this row's view type, so a
              // layout is inflated only when none is supplied.
              if (convertView == null) 
              {                      
            	  
            	  if(listData.nType == 0){
            		  v = Inflater.inflate(R.layout.pt_list_item_season, parent, false);            
            	  }         	  
            	  else{
            		  v = Inflater.inflate(R.layout.pt_list_item, parent, false);            
            	  }         	  
              }
           
              if(listData.nType == 0){
            	  ImageView ImgView = v.findViewById(R.id.imageView1);	
            	  // The icon shows the header's current expand state, which the click handler
            	  // flips before notifyDataSetChanged.
            	  if(listData.bEnabled)
            		  ImgView.setImageResource(R.drawable.monk_item60_on);
            	  else
					  ImgView.setImageResource(R.drawable.monk_item60);

              }	
              TextView textView = v.findViewById(R.id.textView1);	
              textView.setText(listData.des);
              
              return v;
          }   


    }
	
	
}
