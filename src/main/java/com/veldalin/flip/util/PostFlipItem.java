/*
 * Shows one post as a flip page. The constructor inflates the layout, finds and styles the text
 * and image views, then calls refreshView, which fills them from a DetailPostPage and wires click
 * handlers. The header image loads off the UI thread through ContentPhotosDownloader. An
 * AsyncDrawable placed in the ImageView records which task owns it, so shouldStartAsyncLoad can
 * skip a duplicate load or cancel a stale one. onPostExecute applies a result only from the task
 * still attached. Once that task finishes, it asks the FlipViewController to refresh the page
 * index.
 */
package com.veldalin.flip.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.veldalin.flip.FlipViewController;
import com.veldalin.utils.AphidLog;
import com.veldalin.utils.IO;
import com.pelvitec.dailysport.R;
import com.pelvitec.layout.CustomTextView;
import com.pelvitec.util.Helper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

import junit.framework.Assert;

import net.zenreren.font.widgets.MMTokenizer;

public class PostFlipItem extends LinearLayout{
	private LinearLayout lnlPlace;
	private CustomTextView txtName;
	private ProgressBar progressBar;
	private ImageView imgBackground;
	private CustomTextView postTitle;
	private CustomTextView postBody;
	private CustomTextView postURL;
	private CustomTextView postAuthor;
	private CustomTextView postDuration;
	private CustomTextView postPagination;
	private Context mContext;
	
	/**
	 * Replaced on every refreshView, so it always names the post currently bound.
	 */
	public DetailPostPage mPostPage;
	private Button btnBack;

	/**
	 * Needs the view fields the constructor looks up, so it must not run before them. Calling it
	 * again rebinds the page to another post, and each call installs new click listeners in place
	 * of the old ones.
	 */
	public void refreshView(DetailPostPage postPage,
			FlipViewController controller, int pageIndex) {

		mPostPage = postPage;

		txtName.setText(MMTokenizer.factory(mPostPage.getTitle()));
		postTitle.setText(MMTokenizer.factory(mPostPage.getTitle()));
		postBody.setText(MMTokenizer.factory(mPostPage.getContent()));
		postURL.setText(MMTokenizer.factory(mPostPage.getUrl()));
		postURL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
			    // Parses the URL text currently shown in postURL, not the value read from
			    // mPostPage.
			    i.setData(Uri.parse((String) postURL.getText()));
			    mContext.startActivity(i);
			}
		});
		postAuthor.setText(mPostPage.getAuthor());
		// Tapping the body opens a full-height dialog with the title and body in the same font.
		// The font is loaded from assets again on each tap.
		postBody.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// custom dialog
				Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/ZenreRen.ttf");
				final Dialog dialog = new Dialog(mContext,R.style.FullHeightDialog);
				dialog.setContentView(R.layout.custom_dialog);
				CustomTextView txtTitle = (CustomTextView) dialog.findViewById(R.id.title);
				CustomTextView txtBody = (CustomTextView) dialog.findViewById(R.id.body);
				txtTitle.setTypeface(font);
				txtBody.setTypeface(font);
				// The dialog copies its text from the txtName and postBody views, so it shows
				// exactly what the page is showing.
				txtTitle.setText(MMTokenizer.factory((String)txtName.getText()));
				txtBody.setText(MMTokenizer.factory((String)postBody.getText()));
				 
				Button dialogButton = (Button) dialog.findViewById(R.id.btnBack);
				// if button is clicked, close the custom dialog
				dialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	 
				dialog.show();
				
			}
		});
		// pageIndex is zero-based, so index 0 of 5 total pages reads "Page 1 of 5".
		postPagination.setText("Page "+(pageIndex+1)+" of "+DetailPostPage.getTotalCount());
		// A post without a date gets a fixed placeholder instead of a computed time difference.
		if(mPostPage.getDate() == null){
			postDuration.setText("A few seconds ago...");
		}else{
			Helper h = new Helper();
			postDuration.setText(h.timeDifference(mPostPage.getDate()));
		}
		//Start to load the bitmap(thumb:large_thumb) in background thread
		if (shouldStartAsyncLoad(imgBackground, postPage.getLarge_thumb(),
				pageIndex)) {
			// The download only starts when no matching task is already attached to imgBackground.
			ContentPhotosDownloader downloader = new ContentPhotosDownloader(
					postPage.getLarge_thumb(), imgBackground, progressBar, 
					controller, pageIndex);
			// The AsyncDrawable must be in the view before execute, so that getTask can find this
			// task and later calls can match or cancel it.
			imgBackground
					.setImageDrawable(new AsyncDrawable(getResources(), null,
							downloader));
			downloader.execute();
		}
	}
	/**
	 * Decides from the task stored in the view's drawable. With no task, it returns true. If the
	 * task has the same page and URL, for example page 3 with the same URL, it returns false and
	 * nothing restarts. If the task has another page or URL, it cancels that task and returns
	 * true. url must be non-null because of the equals call.
	 */
	private boolean shouldStartAsyncLoad(ImageView imageView, String url,
			int pageIndex) {
		ContentPhotosDownloader downloader = AsyncDrawable.getTask(imageView);
		if (downloader != null) {
			if (downloader.getPageIndex() != pageIndex
					|| !url.equals(downloader.getUrl())) {
				downloader.cancel(true);
			} else {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * context must be an Activity, because it is cast to reach the window manager.
	 */
	public PostFlipItem(Context context, DetailPostPage postPage,
			FlipViewController controller, int pageIndex) {
		super(context);
		
		Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/ZenreRen.ttf");
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.gallery_flip_item_layout, this);

		progressBar = (ProgressBar) findViewById(R.id.gallery_flip_item_background_progressbar);
		imgBackground = (ImageView) findViewById(R.id.gallery_flip_item_background_imageview);
		lnlPlace = (LinearLayout) findViewById(R.id.gallery_flip_item_place_linearlayout);
		txtName = (CustomTextView) findViewById(R.id.gallery_flip_item_place_name_textview);
		btnBack = (Button) findViewById(R.id.btnBack);
		
		postTitle = (CustomTextView) findViewById(R.id.post_title);
		postBody = (CustomTextView) findViewById(R.id.post_body);
		postURL = (CustomTextView) findViewById(R.id.post_url);
		postAuthor = (CustomTextView) findViewById(R.id.author_name);
		postDuration = (CustomTextView) findViewById(R.id.duration);
		postPagination = (CustomTextView) findViewById(R.id.txtPaginate);
		
		txtName.setTypeface(font);
		postTitle.setTypeface(font);
		postBody.setTypeface(font);
		postURL.setTypeface(font);
		postAuthor.setTypeface(font);
		postDuration.setTypeface(font);
		postPagination.setTypeface(font);
		
		
		WindowManager w = ((Activity) context).getWindowManager();
		Display d = w.getDefaultDisplay();
		@SuppressWarnings("unused")
		int width = d.getWidth();
		@SuppressWarnings("unused")
		int height = d.getHeight();

		// Runs last, because it dereferences every view field assigned above.
		refreshView(postPage, controller, pageIndex);
	}


	/**
	 * Static nested class, so the task holds no implicit reference to the page. The views and
	 * controller are held only weakly and may be gone by the time a result arrives.
	 */
	private static class ContentPhotosDownloader extends
			AsyncTask<Void, Void, Bitmap> {
		private String url;
		private WeakReference<ImageView> imgViewRef;
		private boolean hideProgress;
		private int pageIndex;
		private WeakReference<FlipViewController> controllerRef;
		private WeakReference<ProgressBar> progressBarRef;

		public ContentPhotosDownloader(String url, ImageView imgView,
				ProgressBar progressBar, FlipViewController controller,
				int pageIndex) {
			// A null url, image view or controller fails these JUnit asserts at once. A null
			// progress bar is allowed and simply leaves progressBarRef null.
			Assert.assertNotNull(url);
			Assert.assertNotNull(imgView);
			Assert.assertNotNull(controller);

			this.url = url;
			this.imgViewRef = new WeakReference<ImageView>(imgView);
			this.controllerRef = new WeakReference<FlipViewController>(
					controller);
			this.pageIndex = pageIndex;
			if (progressBar != null) {
				this.progressBarRef = new WeakReference<ProgressBar>(
						progressBar);
			}
		}

		public String getUrl() {
			return url;
		}

		public int getPageIndex() {
			return pageIndex;
		}

		private ProgressBar getProgressBar() {
			ProgressBar pg = null;
			if (progressBarRef != null) {
				pg = progressBarRef.get();
			}
			return pg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The image is hidden only when a progress bar exists to show in its place.
			ProgressBar progressBar = getProgressBar();
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
				ImageView imageView = imgViewRef.get();
				if (imageView != null) {
					imageView.setVisibility(View.GONE);
				}
			}
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			// Stays null if opening the connection or decoding fails, and onPostExecute treats
			// null as "no image".
			Bitmap bitmap = null;
			InputStream inputStream = null;

			try {
				URL aURL = new URL(url);
				URLConnection conn = aURL.openConnection();
				conn.connect();
				inputStream = new BufferedInputStream(conn.getInputStream());
				bitmap = BitmapFactory.decodeStream(inputStream);
			} catch (IOException e) {
				AphidLog.e(e, "Failed to load bitmap from url: " + url);
			} finally {
				IO.close(inputStream);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A task cancelled by shouldStartAsyncLoad must not touch the view.
			if (isCancelled()) {
				return;
			}

			ImageView imgView = imgViewRef.get();
			if (imgView != null) {
				ContentPhotosDownloader task = AsyncDrawable.getTask(imgView);
				// Applies the result only if this task is still the one attached to the view. A
				// superseded task for an earlier page leaves the view alone.
				if (this == task) {
					// On a null result the progress bar is still hidden, but the image stays as it
					// was.
					if (result != null) {
						imgView.setImageBitmap(result);
						imgView.setVisibility(View.VISIBLE);
					}
					ProgressBar progressBar = getProgressBar();
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}
					final FlipViewController controller = controllerRef.get();
					if (controller != null) {
						// Asks the controller to refresh this page index once the load ends.
						controller.refreshPage(pageIndex);
					}
				}
			}
		}
	}

	/**
	 * A placeholder drawable that starts with a null bitmap and carries a weak link to its
	 * download task. It lets the ImageView itself record which task is loading into it.
	 */
	private static final class AsyncDrawable extends BitmapDrawable {
		private final WeakReference<ContentPhotosDownloader> taskRef;

		public AsyncDrawable(Resources res, Bitmap bitmap,
				ContentPhotosDownloader task) {
			super(res, bitmap);
			taskRef = new WeakReference<ContentPhotosDownloader>(task);
		}

		public static ContentPhotosDownloader getTask(ImageView imageView) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				// Returns null when the view holds some other drawable, such as the bitmap set
				// after a load, or when the task has been collected.
				return asyncDrawable.taskRef.get();
			}
			return null;
		}
	}
}
