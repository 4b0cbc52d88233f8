/*
 * Shows a list of posts, passed in by another screen, as pages of a flip view that opens at a
 * chosen page. onCreate turns each post map into a DetailPostPage. It hands the list to a
 * PostFlipAdapter, selects the starting page and makes the flip view the whole content. onResume
 * and onPause pass the lifecycle on to the flip view.
 */
package com.pelvitec.dailysport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.veldalin.flip.FlipViewController;
import com.veldalin.flip.util.DetailPostPage;
import com.veldalin.flip.util.PostFlipAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DetailPost extends Activity {

	private FlipViewController flipView;
	private ArrayList<DetailPostPage> galleryPageList = new ArrayList<DetailPostPage>();
	ArrayList<HashMap<String, String>> postList = new ArrayList<HashMap<String, String>>();
	int selectedPos;
	int totalCount;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent detailPost = getIntent();
        // The "JSON" extra is the list of post maps built by League's loader, read below with the
        // same key strings League uses.
        postList= (ArrayList<HashMap<String, String>>)detailPost.getExtras().get("JSON");
        selectedPos = detailPost.getExtras().getInt("Position");
        
        Log.e("postList", ""+postList.size());     
        
        Iterator<HashMap<String, String>> itr =  postList.iterator();
        while (itr.hasNext()) {
        	HashMap<String, String> post = itr.next();
        	DetailPostPage detail = new DetailPostPage();
        	detail.setTitle(post.get("title"));
        	detail.setContent(post.get("content"));
        	detail.setUrl(post.get("url"));
        	detail.setDate(post.get("date"));
        	detail.setCategory(post.get("categories"));
        	detail.setAuthor(post.get("author"));
        	detail.setLarge_thumb(post.get("large"));
        	detail.setSmall_thumb(post.get("thumbnail"));
        	// This is a static setter, so every page shares one count. Calling it on each pass
        	// only stores the same list size again.
        	DetailPostPage.setTotalCount(postList.size());
        	galleryPageList.add(detail);
        }
        
        flipView = new FlipViewController(this);
        flipView.setAdapter(new PostFlipAdapter(this, flipView, galleryPageList));
        // The received position is shifted down by one, so a list click at position 3 opens page
        // index 2.
        flipView.setSelection(selectedPos-1);
        setContentView(flipView);
        
        // The back button is looked up through the flip view's hierarchy, because the flip view
        // replaced any layout as the content view.
        Button btnBack = (Button) flipView.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
    }

    @Override
    protected void onResume() {
        super.onResume();
        flipView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        flipView.onPause();
    }
}
