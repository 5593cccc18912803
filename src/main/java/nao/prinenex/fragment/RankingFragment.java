/*
 * Fragment showing the top ten entries of one of four leaderboards, chosen by the page position
 * passed to newInstance. onCreate builds and connects a Games and Plus client; onConnected calls
 * loadBestTimes, which requests the scores with a LeaderboardCallback that fills bestTimes and
 * draws the rows. onCreateView redraws from bestTimes when a view is recreated, so a fetch is not
 * needed again for the same instance. hideLoading is reached from the callback, a failed
 * connection and a cached redraw; onDetach drops the callback and disconnects the client.
 */
package nao.prinenex.fragment;

import ae.solitair.R;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.plus.Plus;

import java.util.Calendar;

import nao.prinenex.helper.UiUtils;

public final class RankingFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Only the "COLLECTION" int is read from it, used as the leaderboard collection argument with
	 * default 0.
	 */
	private SharedPreferences preferences;
	private static final String ARG_POSITION = "ARG_POSITION";
	/**
	 * 0 to 3 pick a leaderboard in loadBestTimes; any other value makes it return without a
	 * request.
	 */
	private int position;
	private LeaderboardCallback callback;
	/**
	 * Package-private so LeaderboardCallback can fill it; holds Bundles keyed 0..n-1 and stays
	 * null until the first successful result.
	 */
	SparseArray bestTimes;
	private GoogleApiClient client;

	/**
	 * Calendar.getInstance uses the default time zone, so the day shown can differ by device zone
	 * for the same timestamp.
	 */
	private String formatDate(long date) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		return DateFormat.format("dd-MM-yyyy", c).toString();
	}

	/**
	 * The position goes into the arguments Bundle so it survives fragment recreation; onCreate
	 * reads it back.
	 */
	public static RankingFragment newInstance(int position) {

		RankingFragment f = new RankingFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);

		return f;
	}

	/**
	 * A null view is skipped because callers may run after the view is destroyed or before it
	 * exists.
	 */
	void hideLoading(View view) {
		if (view != null) {
			final ProgressBar progress_loading = (ProgressBar) view.findViewById(R.id.progress_loading);
			progress_loading.setVisibility(View.GONE);
		}
	}

	private boolean isClientConnected() {
		return client != null && client.isConnected();
		
	}

	/**
	 * connect() does not finish synchronously, so the second check usually returns early;
	 * onConnected calls this method again once the client is ready.
	 */
	public void loadBestTimes() {

		if (!isClientConnected()) client.connect();
		if (!isClientConnected()) return;

		int collection = preferences.getInt("COLLECTION", 0);
		String leaderboard_id = null;
		if (position == 0) {
			leaderboard_id = getString(R.string.solitaire_best_times);
		} else if (position == 1) {
			leaderboard_id = getString(R.string.spider_best_times);
		} else if (position == 2) {
			leaderboard_id = getString(R.string.freecell_best_times);
		} else if (position == 3) {
			leaderboard_id = getString(R.string.fortythieves_best_times);
		} else {
			return;
		}

		// Kept in a field so onDetach can clear the fragment's reference to it.
		callback = new LeaderboardCallback(this);

		// Any exception from the request is only printed, and the progress bar is left as it is.
		try {
			// Retrieve the top 10 scores
			Games.Leaderboards.loadTopScores(client, leaderboard_id, LeaderboardVariant.TIME_SPAN_ALL_TIME,
					collection, 10, true)
					.setResultCallback(callback);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		
	}

	
	/**
	 * Clears parentLayout and adds one 62dp row per entry: rank on the left, a 60dp avatar on the
	 * right, and between them the score at the top, the name aligned to the rank's baseline and
	 * the date at the bottom. A null parent returns without drawing.
	 */
	public void showBestTimes(SparseArray bestTimes, LinearLayout parentLayout) {

		if (parentLayout == null) return;
		
		Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "McLaren-Regular.ttf");
		ImageManager imageManager = ImageManager.create(getActivity());
		parentLayout.removeAllViews();

		// One params object is shared by every row, each getting a 5dp bottom gap.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				UiUtils.dpToPx(62));
		param.setMargins(0, 0, 0, UiUtils.dpToPx(5));

		// Uses get(i) by index, so it depends on keys being exactly 0..size-1 as
		// LeaderboardCallback writes them.
		for (int i = 0; i < bestTimes.size(); i++) {

			Bundle bundle = (Bundle) bestTimes.get(i);

			RelativeLayout layout = new RelativeLayout(getActivity());
			layout.setPadding(UiUtils.dpToPx(2), UiUtils.dpToPx(1), UiUtils.dpToPx(2), UiUtils.dpToPx(1));
			layout.setLayoutParams(param);
			layout.setBackgroundColor(Color.argb(80, 0, 0, 0));

			RelativeLayout.LayoutParams layoutParamsTextView1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsTextView1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParamsTextView1.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParamsTextView1.setMargins(UiUtils.dpToPx(2), UiUtils.dpToPx(0), UiUtils.dpToPx(5), 0);

			TextView textView1 = new TextView(getActivity());
			textView1.setGravity(Gravity.CENTER);
			textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			textView1.setTextColor(Color.WHITE);
			textView1.setTypeface(customFont);
			textView1.setMaxLines(1);
			textView1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			textView1.setSelected(true);
			textView1.setText(bundle.getString("rank"));
			// Ids 1 to 5 exist so the RIGHT_OF and LEFT_OF rules can find siblings; they only need
			// to be unique within each row.
			textView1.setId(1);
			textView1.setLayoutParams(layoutParamsTextView1);
			layout.addView(textView1);

			final String icon_url = bundle.getString("profile_img_url");

			RelativeLayout.LayoutParams layoutParamsImageView = new RelativeLayout.LayoutParams(UiUtils.dpToPx(60),
					UiUtils.dpToPx(60));
			layoutParamsImageView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParamsImageView.setMargins(UiUtils.dpToPx(4), UiUtils.dpToPx(0), 0, 0);

			ImageView imageView = new ImageView(getActivity());
			imageView.setId(2);
			imageView.setScaleType(ScaleType.FIT_CENTER);
			imageView.setLayoutParams(layoutParamsImageView);
			// Without a URL the image stays empty and only the white background shows.
			if (icon_url != null) imageManager.loadImage(imageView, Uri.parse(icon_url));
			imageView.setBackgroundColor(Color.WHITE);
			imageView.setPadding(UiUtils.dpToPx(1), UiUtils.dpToPx(1), UiUtils.dpToPx(1), UiUtils.dpToPx(1));
			layout.addView(imageView);

			RelativeLayout.LayoutParams layoutParamsTextView2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsTextView2.addRule(RelativeLayout.RIGHT_OF, textView1.getId());
			layoutParamsTextView2.addRule(RelativeLayout.LEFT_OF, imageView.getId());
			layoutParamsTextView2.addRule(RelativeLayout.ALIGN_BASELINE, textView1.getId());

			TextView textView2 = new TextView(getActivity());
			textView2.setGravity(Gravity.CENTER);
			textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			textView2.setTextColor(Color.WHITE);
			textView2.setTypeface(customFont);
			textView2.setMaxLines(1);
			textView2.setEllipsize(TextUtils.TruncateAt.END);
			textView2.setSelected(true);
			textView2.setText(bundle.getString("name"));
			textView2.setId(4);
			textView2.setLayoutParams(layoutParamsTextView2);
			layout.addView(textView2);

			RelativeLayout.LayoutParams layoutParamsTextView3 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsTextView3.addRule(RelativeLayout.RIGHT_OF, textView1.getId());
			layoutParamsTextView3.addRule(RelativeLayout.LEFT_OF, imageView.getId());
			layoutParamsTextView3.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			TextView textView3 = new TextView(getActivity());
			textView3.setGravity(Gravity.CENTER);
			textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			textView3.setTextColor(Color.rgb(102, 153, 0));
			textView3.setTypeface(customFont);
			textView3.setMaxLines(1);
			textView3.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			textView3.setSelected(true);
			// The raw score is read as milliseconds; 125000 becomes "2 min. 5 sec.".
			String score = UiUtils.formatDuration(bundle.getLong("score"));
			textView3.setText(score);
			textView3.setId(3);
			textView3.setLayoutParams(layoutParamsTextView3);
			layout.addView(textView3);

			RelativeLayout.LayoutParams layoutParamsTextView4 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsTextView4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParamsTextView4.addRule(RelativeLayout.RIGHT_OF, textView1.getId());
			layoutParamsTextView4.addRule(RelativeLayout.LEFT_OF, imageView.getId());

			TextView textView4 = new TextView(getActivity());
			textView4.setGravity(Gravity.CENTER);
			textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			textView4.setTextColor(Color.WHITE);
			textView4.setTypeface(customFont);
			textView4.setMaxLines(1);
			textView4.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			textView4.setSelected(true);
			textView4.setText(formatDate(bundle.getLong("timestamp")));
			textView4.setId(5);
			textView4.setLayoutParams(layoutParamsTextView4);

			layout.addView(textView4);

			parentLayout.addView(layout);
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	/**
	 * A connection reached at any time starts the load.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		loadBestTimes();
	}

	@Override
	public void onConnectionSuspended(int cause) {

	}

	/**
	 * Only hides the spinner; no reconnect is tried here.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		hideLoading(getView());		
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (getArguments() != null) {
			position = getArguments().getInt(ARG_POSITION);
		}
		
		preferences = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

		client = new GoogleApiClient.Builder(getActivity())
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .addApi(Plus.API)
        .addScope(Plus.SCOPE_PLUS_LOGIN)
        .addApi(Games.API).addScope(Games.SCOPE_GAMES)
        .build();
		// Connects before the view exists; LeaderboardCallback copes with a missing view by
		// caching only.
		client.connect();

		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ranking, container, false);
		// Rows cached by an earlier result are drawn right away and the spinner is hidden without
		// a new request.
		if (bestTimes != null) {
			final LinearLayout layout_besttimes_list = (LinearLayout) view.findViewById(R.id.layout_besttimes_list);
			showBestTimes(bestTimes, layout_besttimes_list);
			hideLoading(view);
		}
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		callback = null;
		// Disconnects only while connected or connecting.
		if (client.isConnected() || client.isConnecting()) client.disconnect();
	}

}
