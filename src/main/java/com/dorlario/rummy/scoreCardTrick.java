/*
 * Shows the end-of-round score card for up to four seats, built from the last entry in
 * Playing.roundHistory and from Playing.players. onCreate first reads the winner seat and a click
 * flag from the Intent. It then enters immersive mode, sizes the views from dp values, wires the
 * two buttons, fills the rows in ascending points order and starts a blinking label on the
 * winner's row. Coin gains and losses shown per row come from GameConfig.bootValue and
 * GameConfig.totalPlayers. Each button hands control back to Playing by posting a Message on
 * Playing.messageHandler, or by raising the ad notification, and then finishes the activity, since
 * the back key does nothing here.
 */
package com.dorlario.rummy;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fll.rummy.like.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;

import utility.GameConfig;
import utility.GamePreferences;
import utility.RoundScores.PlayerScore;
import utility.SoundManager;

/**
 * Score card activity that also handles clicks for its own Continue and Close buttons.
 */
public class scoreCardTrick extends Activity implements OnClickListener {

	/**
	 * Set only by setupImmersiveMode. It stays 0 until then, which keeps onWindowFocusChanged from
	 * changing the system UI flags before setup has run.
	 */
	private int sdkVersion;
	/**
	 * Kept so onDestroy can cancel the endlessly repeating blink started in animateWinner.
	 */
	private ObjectAnimator winnerAnimator;
	/**
	 * Seat index 0 to 3 of the round winner, taken from the Intent. The default -1, or any value
	 * outside 0 to 3, shows no winner label and gives every row the minus coin text.
	 */
	int winnerSeat = -1;
	/**
	 * When true, layoutViews shows only a Close button, and onClick then finishes without posting
	 * anything to Playing.
	 */
	boolean clicked = false;
	int screenWidth, screenHeight;

	/**
	 * Screen size is copied from GameConfig when the activity object is constructed, which is
	 * before onCreate runs.
	 */
	public scoreCardTrick() {
		screenWidth = GameConfig.screenWidth;
		screenHeight = GameConfig.screenHeight;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The style is applied before super.onCreate and setContentView, so the views inflated
		// afterwards pick it up. This happens only when the API level is exactly O.
		if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
			this.getTheme().applyStyle(R.style.h0, true);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bx);
		// Both extras must be read before layoutViews, because layoutViews reads clicked to choose
		// which buttons to show.
		winnerSeat = getIntent().getIntExtra("winnerseat", -1);
		clicked = getIntent().getBooleanExtra("click", false);
		setupImmersiveMode();
		layoutViews();
		setClickListeners();

		showResults();
		animateWinner();

	}

	/**
	 * Collects one PlayerScore per entry in Playing.players from the latest round, sorts them by
	 * getPoints, then fills the row of the seat each score came from. An empty roundHistory makes
	 * get(size() - 1) throw. Seats past index 3 match no branch and get no row.
	 */
	private void showResults() {
		ArrayList<PlayerScore> scoreOrder = new ArrayList<>();

		// The loop bound is the player count, not GameConfig.totalPlayers, so the two values have
		// to agree for the visible rows to be filled.
		for (int j = 0; j < Playing.players.size(); j++) {
			scoreOrder.add(Playing.roundHistory.get(Playing.roundHistory.size() - 1).getScore(j));
		}

		// Sorting
		java.util.Collections.sort(scoreOrder, new Comparator<PlayerScore>() {
			@Override
			public int compare(PlayerScore o1, PlayerScore o2) {
				return compareByValue(o1, o2);
			}

			public int compareByValue(PlayerScore p1, PlayerScore p2) {
				// Lower points sort first; for example, a seat with 12 points comes before one
				// with 40.
				return p1.getPoints() >= p2.getPoints() ? 1 : -1;
			}

			public int absolute(int a) {
				return a < 0 ? -a : a;
			}
		});
		// Each row is matched to its seat by reference against getScore(seat). bringToFront moves
		// that row to the end of its parent's children, so after the loop the rows sit in the
		// sorted order.
		for (PlayerScore score : scoreOrder) {
			if (score == Playing.roundHistory.get(Playing.roundHistory.size() - 1).getScore(0)) {
				((LinearLayout) findViewById(R.id.llfirstUser)).bringToFront();
				// The row shows totalPoints for the seat, while its position comes from getPoints.
				bindPlayer(((TextView) findViewById(R.id.tvnamefirst)), ((ImageView) findViewById(R.id.ivprofilefirst)),
						0);
				((TextView) findViewById(R.id.tvpointfirst))
						.setText("" + Playing.roundHistory.get(Playing.roundHistory.size() - 1).totalPoints(0));

				// With bootValue 100 and totalPlayers 4, the winner shows "+400" and every other
				// seat shows "-100". totalPlayers also decides how many rows are visible in
				// layoutViews.
				if (winnerSeat == 0) {
					((TextView) findViewById(R.id.tvcoinfirst)).setText(
							"+" + GameConfig.formatCompact(false, (GameConfig.bootValue * GameConfig.totalPlayers)));
				} else {
					((TextView) findViewById(R.id.tvcoinfirst))
							.setText("-" + GameConfig.formatCompact(false, (GameConfig.bootValue)));
				}
			} else if (score == Playing.roundHistory.get(Playing.roundHistory.size() - 1).getScore(1)) {
				((LinearLayout) findViewById(R.id.llsecondUser)).bringToFront();

				// Seats 1 to 3 repeat the seat 0 steps with their own row, name, avatar, points
				// and coin views.
				bindPlayer(((TextView) findViewById(R.id.tvnamesecond)), ((ImageView) findViewById(R.id.ivprofilesecond)),
						1);
				((TextView) findViewById(R.id.tvpointsecond))
						.setText("" + Playing.roundHistory.get(Playing.roundHistory.size() - 1).totalPoints(1));
				if (winnerSeat == 1) {
					((TextView) findViewById(R.id.tvcoinsecond)).setText(
							"+" + GameConfig.formatCompact(false, (GameConfig.bootValue * GameConfig.totalPlayers)));
				} else {
					((TextView) findViewById(R.id.tvcoinsecond))
							.setText("-" + GameConfig.formatCompact(false, (GameConfig.bootValue)));
				}
			} else if (score == Playing.roundHistory.get(Playing.roundHistory.size() - 1).getScore(2)) {
				((LinearLayout) findViewById(R.id.llthirdUser)).bringToFront();
				bindPlayer(((TextView) findViewById(R.id.tvnamethird)), ((ImageView) findViewById(R.id.ivprofilethird)),
						2);
				((TextView) findViewById(R.id.tvpointthird))
						.setText("" + Playing.roundHistory.get(Playing.roundHistory.size() - 1).totalPoints(2));
				if (winnerSeat == 2) {
					((TextView) findViewById(R.id.tvcointhird)).setText(
							"+" + GameConfig.formatCompact(false, (GameConfig.bootValue * GameConfig.totalPlayers)));
				} else {
					((TextView) findViewById(R.id.tvcointhird))
							.setText("-" + GameConfig.formatCompact(false, (GameConfig.bootValue)));
				}
			} else if (score == Playing.roundHistory.get(Playing.roundHistory.size() - 1).getScore(3)) {
				((LinearLayout) findViewById(R.id.llforthUser)).bringToFront();
				bindPlayer(((TextView) findViewById(R.id.tvnameforth)), ((ImageView) findViewById(R.id.ivprofileforth)),
						3);
				((TextView) findViewById(R.id.tvpointforth))
						.setText("" + Playing.roundHistory.get(Playing.roundHistory.size() - 1).totalPoints(3));
				if (winnerSeat == 3) {
					((TextView) findViewById(R.id.tvcoinforth)).setText(
							"+" + GameConfig.formatCompact(false, (GameConfig.bootValue * GameConfig.totalPlayers)));
				} else {
					((TextView) findViewById(R.id.tvcoinforth))
							.setText("-" + GameConfig.formatCompact(false, (GameConfig.bootValue)));
				}
			}
		}
	}

	// Merges the sorted ranges [l, m] and [m + 1, r] back into totalPoint
	public void merge(int[] totalPoint, int l, int m, int r) {

		// Holds r - l + 1 values. For example, l = 2, m = 3, r = 5 merges slots 2..3 with 4..5
		// through a helper of 4 entries.
		int[] helper = new int[r - l + 1];

		int i, j, k;
		i = l;
		j = m + 1;
		k = 0;
		while (i <= m && j <= r) {
			// The strict less-than takes the right-hand element when two values are equal.
			if (totalPoint[i] < totalPoint[j]) {
				helper[k] = totalPoint[i];
				i++;
			} else {
				helper[k] = totalPoint[j];
				j++;
			}
			k++;
		}
		// The main loop stops once either half runs out, so at most one of these two tail loops
		// copies anything.
		while (i <= m) {
			helper[k] = totalPoint[i];
			k++;
			i++;
		}
		while (j <= r) {
			helper[k] = totalPoint[j];
			k++;
			j++;
		}
		// Copies back starting at l, so only the range [l, r] of totalPoint changes.
		for (k = 0; k < helper.length; k++) {
			totalPoint[l + k] = helper[k];
		}
	}

	/**
	 * Gives each view a size in dp with a fixed aspect ratio, using integer arithmetic on pixels.
	 * The LayoutParams are changed in place before the first layout pass, so no setLayoutParams
	 * call follows.
	 */
	private void layoutViews() {

		// At density 2.0 the title is 516 px wide and 516 * 56 / 258 = 112 px high.
		int lblTitlewidth = dpToPx(258);
		LayoutParams params = (android.widget.LinearLayout.LayoutParams) findViewById(R.id.tvtitle).getLayoutParams();
		params.width = lblTitlewidth;
		params.height = lblTitlewidth * 56 / 258;

		int lblHeaderWidth = dpToPx(400);
		params = (android.widget.LinearLayout.LayoutParams) findViewById(R.id.lldetail).getLayoutParams();
		params.width = lblHeaderWidth;
		params.height = lblHeaderWidth * 30 / 400;

		LinearLayout.LayoutParams layoutParams = (LayoutParams) findViewById(R.id.tvtxpoint).getLayoutParams();
		layoutParams.leftMargin = dpToPx(2);
		layoutParams.rightMargin = dpToPx(2);

		// Each player row is 400 dp wide, 50 dp high and has a 2 dp top gap. All four rows share
		// these numbers.
		int llFirstWidth = dpToPx(400);
		params = (android.widget.LinearLayout.LayoutParams) findViewById(R.id.llfirstUser).getLayoutParams();
		params.width = llFirstWidth;
		params.height = llFirstWidth * 50 / 400;
		params.topMargin = llFirstWidth * 2 / 400;

		int ivprofileFirstWidth = dpToPx(35);
		android.widget.FrameLayout.LayoutParams profileFirstParams = (android.widget.FrameLayout.LayoutParams) findViewById(
				R.id.ivprofilefirst).getLayoutParams();
		profileFirstParams.height = ivprofileFirstWidth;
		profileFirstParams.width = ivprofileFirstWidth;

		LinearLayout.LayoutParams mParams = (LayoutParams) findViewById(R.id.tvpointfirst).getLayoutParams();
		mParams.leftMargin = dpToPx(2);
		mParams.rightMargin = dpToPx(2);

		int lblIvCoinWidth = dpToPx(20);
		mParams = (LayoutParams) findViewById(R.id.ivcoinfirst).getLayoutParams();
		mParams.height = lblIvCoinWidth;
		mParams.width = lblIvCoinWidth;
		// The coin icon's left margin scales with the icon's size. At density 1.5 the icon is 30
		// px, so the margin is 30 * 35 / 20 = 52 px.
		mParams.leftMargin = lblIvCoinWidth * 35 / 20;

		int llSecondWidth = dpToPx(400);
		params = (android.widget.LinearLayout.LayoutParams) findViewById(R.id.llsecondUser).getLayoutParams();
		params.width = llSecondWidth;
		params.height = llSecondWidth * 50 / 400;
		params.topMargin = llSecondWidth * 2 / 400;

		int ivprofileSecondWidth = dpToPx(35);
		android.widget.FrameLayout.LayoutParams profileSecondParams = (android.widget.FrameLayout.LayoutParams) findViewById(
				R.id.ivprofilesecond).getLayoutParams();
		profileSecondParams.height = ivprofileSecondWidth;
		profileSecondParams.width = ivprofileSecondWidth;

		mParams = (LayoutParams) findViewById(R.id.tvpointsecond).getLayoutParams();
		mParams.leftMargin = dpToPx(2);
		mParams.rightMargin = dpToPx(2);

		lblIvCoinWidth = dpToPx(20);
		mParams = (LayoutParams) findViewById(R.id.ivcoinsecond).getLayoutParams();
		mParams.height = lblIvCoinWidth;
		mParams.width = lblIvCoinWidth;
		mParams.leftMargin = lblIvCoinWidth * 35 / 20;

		int llthirdWidth = dpToPx(400);
		params = (android.widget.LinearLayout.LayoutParams) findViewById(R.id.llthirdUser).getLayoutParams();
		params.width = llthirdWidth;
		params.height = llthirdWidth * 50 / 400;
		params.topMargin = llthirdWidth * 2 / 400;

		int ivProfileThirdWidth = dpToPx(35);
		android.widget.FrameLayout.LayoutParams profileThirdParams = (android.widget.FrameLayout.LayoutParams) findViewById(
				R.id.ivprofilethird).getLayoutParams();
		profileThirdParams.height = ivProfileThirdWidth;
		profileThirdParams.width = ivProfileThirdWidth;

		mParams = (LayoutParams) findViewById(R.id.tvpointthird).getLayoutParams();
		mParams.leftMargin = dpToPx(2);
		mParams.rightMargin = dpToPx(2);

		lblIvCoinWidth = dpToPx(20);
		mParams = (LayoutParams) findViewById(R.id.ivcointhird).getLayoutParams();
		mParams.height = lblIvCoinWidth;
		mParams.width = lblIvCoinWidth;
		mParams.leftMargin = lblIvCoinWidth * 35 / 20;

		int llForthWidth = dpToPx(400);
		params = (android.widget.LinearLayout.LayoutParams) findViewById(R.id.llforthUser).getLayoutParams();
		params.width = llForthWidth;
		params.height = llForthWidth * 50 / 400;
		params.topMargin = llForthWidth * 2 / 400;

		int ivProfileFourthWidth = dpToPx(35);
		android.widget.FrameLayout.LayoutParams profileFourthParams = (android.widget.FrameLayout.LayoutParams) findViewById(
				R.id.ivprofileforth).getLayoutParams();
		profileFourthParams.height = ivProfileFourthWidth;
		profileFourthParams.width = ivProfileFourthWidth;

		mParams = (LayoutParams) findViewById(R.id.tvpointforth).getLayoutParams();
		mParams.leftMargin = dpToPx(2);
		mParams.rightMargin = dpToPx(2);

		lblIvCoinWidth = dpToPx(20);
		mParams = (LayoutParams) findViewById(R.id.ivcoinforth).getLayoutParams();
		mParams.height = lblIvCoinWidth;
		mParams.width = lblIvCoinWidth;
		mParams.leftMargin = lblIvCoinWidth * 35 / 20;

		// Close and Continue share one width. Each button gets a 5/112 margin on its inner side,
		// which keeps a gap between the two.
		int btnCloseWidth = dpToPx(112);
		mParams = (LayoutParams) findViewById(R.id.btn_close).getLayoutParams();
		mParams.width = btnCloseWidth;
		mParams.height = btnCloseWidth * 47 / 112;
		mParams.rightMargin = btnCloseWidth * 5 / 112;

		mParams = (LayoutParams) findViewById(R.id.btn_continue).getLayoutParams();
		mParams.width = btnCloseWidth;
		mParams.height = btnCloseWidth * 47 / 112;
		mParams.leftMargin = btnCloseWidth * 5 / 112;

		mParams = (LayoutParams) findViewById(R.id.llbuttons).getLayoutParams();
		mParams.topMargin = dpToPx(5);

		android.widget.FrameLayout.LayoutParams winFirstParams = (android.widget.FrameLayout.LayoutParams) findViewById(
				R.id.lblWinfirst).getLayoutParams();
		// The winner label height follows its width. At density 2.0, 164 px wide gives 164 * 19 /
		// 82 = 38 px high.
		winFirstParams.width = dpToPx(82);
		winFirstParams.height = winFirstParams.width * 19 / 82;

		android.widget.FrameLayout.LayoutParams winSecondParams = (android.widget.FrameLayout.LayoutParams) findViewById(
				R.id.lblWinsecond).getLayoutParams();
		winSecondParams.width = dpToPx(82);
		winSecondParams.height = winSecondParams.width * 19 / 82;

		android.widget.FrameLayout.LayoutParams winThirdParams = (android.widget.FrameLayout.LayoutParams) findViewById(
				R.id.lblWinthird).getLayoutParams();
		winThirdParams.width = dpToPx(82);
		winThirdParams.height = winThirdParams.width * 19 / 82;

		android.widget.FrameLayout.LayoutParams winFourthParams = (android.widget.FrameLayout.LayoutParams) findViewById(
				R.id.lblWinforth).getLayoutParams();
		winFourthParams.width = dpToPx(82);
		winFourthParams.height = winFourthParams.width * 19 / 82;

		((TextView) findViewById(R.id.tvtxplayer)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
		((TextView) findViewById(R.id.tvtxplayer)).setTypeface(GamePreferences.boldTypeface);

		((TextView) findViewById(R.id.tvtxpoint)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
		((TextView) findViewById(R.id.tvtxpoint)).setTypeface(GamePreferences.boldTypeface);

		((TextView) findViewById(R.id.tvtxcoins)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
		((TextView) findViewById(R.id.tvtxcoins)).setTypeface(GamePreferences.boldTypeface);

		((TextView) findViewById(R.id.tvnamefirst)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
		((TextView) findViewById(R.id.tvnamefirst)).setTypeface(GamePreferences.boldTypeface);

		((TextView) findViewById(R.id.tvnamesecond)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
		((TextView) findViewById(R.id.tvnamesecond)).setTypeface(GamePreferences.boldTypeface);

		((TextView) findViewById(R.id.tvnamethird)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
		((TextView) findViewById(R.id.tvnamethird)).setTypeface(GamePreferences.boldTypeface);

		((TextView) findViewById(R.id.tvnameforth)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
		((TextView) findViewById(R.id.tvnameforth)).setTypeface(GamePreferences.boldTypeface);

		((TextView) findViewById(R.id.tvpointfirst)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
		((TextView) findViewById(R.id.tvpointfirst)).setTypeface(GamePreferences.boldTypeface);

		((TextView) findViewById(R.id.tvpointsecond)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
		((TextView) findViewById(R.id.tvpointsecond)).setTypeface(GamePreferences.boldTypeface);

		((TextView) findViewById(R.id.tvpointthird)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
		((TextView) findViewById(R.id.tvpointthird)).setTypeface(GamePreferences.boldTypeface);

		((TextView) findViewById(R.id.tvpointforth)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
		((TextView) findViewById(R.id.tvpointforth)).setTypeface(GamePreferences.boldTypeface);

		((TextView) findViewById(R.id.tvcoinfirst)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
		((TextView) findViewById(R.id.tvcoinfirst)).setTypeface(GamePreferences.boldTypeface);

		((TextView) findViewById(R.id.tvcoinsecond)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
		((TextView) findViewById(R.id.tvcoinsecond)).setTypeface(GamePreferences.boldTypeface);

		((TextView) findViewById(R.id.tvcointhird)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
		((TextView) findViewById(R.id.tvcointhird)).setTypeface(GamePreferences.boldTypeface);

		((TextView) findViewById(R.id.tvcoinforth)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
		((TextView) findViewById(R.id.tvcoinforth)).setTypeface(GamePreferences.boldTypeface);

		((Button) findViewById(R.id.btn_continue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(18));
		((Button) findViewById(R.id.btn_continue)).setTypeface(GamePreferences.boldTypeface);

		((Button) findViewById(R.id.btn_close)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(18));
		((Button) findViewById(R.id.btn_close)).setTypeface(GamePreferences.boldTypeface);

		((LinearLayout) findViewById(R.id.llthirdUser)).setVisibility(View.GONE);

		// The third and fourth rows are hidden first and only brought back for three or four
		// seats. Any other totalPlayers value leaves just two rows.
		if (GameConfig.totalPlayers >= 3)
			((LinearLayout) findViewById(R.id.llthirdUser)).setVisibility(View.VISIBLE);

		((LinearLayout) findViewById(R.id.llforthUser)).setVisibility(View.GONE);

		if (GameConfig.totalPlayers == 4)
			((LinearLayout) findViewById(R.id.llforthUser)).setVisibility(View.VISIBLE);

		// In the close-only layout the Continue button is removed from the layout, and the Close
		// button is shown with its text set to CLOSE.
		if (clicked) {

			((Button) findViewById(R.id.btn_continue)).setVisibility(View.GONE);

			((Button) findViewById(R.id.btn_close)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.btn_close)).setText("CLOSE");
		}
	}

	/**
	 * All four labels are hidden so that at most one shows. The winner's label fades between 0.1
	 * and 1.0 alpha every 300 ms, reversing and repeating until onDestroy.
	 */
	private void animateWinner() {

		// Hiding all four labels first means a label from the layout can never show for a seat
		// that did not win.
		findViewById(R.id.lblWinfirst).setVisibility(View.INVISIBLE);
		findViewById(R.id.lblWinsecond).setVisibility(View.INVISIBLE);
		findViewById(R.id.lblWinthird).setVisibility(View.INVISIBLE);
		findViewById(R.id.lblWinforth).setVisibility(View.INVISIBLE);
		View view = null;
		if (winnerSeat == 0) {
			view = findViewById(R.id.lblWinfirst);
		} else if (winnerSeat == 1) {
			view = findViewById(R.id.lblWinsecond);
		} else if (winnerSeat == 2) {
			view = findViewById(R.id.lblWinthird);
		} else if (winnerSeat == 3) {
			view = findViewById(R.id.lblWinforth);
		}
		// The view is null when winnerSeat is outside 0 to 3, and then no animation starts.
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			ObjectAnimator blinkAnimator = ObjectAnimator
					.ofFloat(view, View.ALPHA, 0.1f, 1.0f).setDuration(300);
			blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
			blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
			blinkAnimator.start();
			winnerAnimator = blinkAnimator;
		}
	}

	/**
	 * Sets the upper-cased player name on the row. Seat 0 gets the locally stored avatar through
	 * setAvatarFor, while other seats use the resource id from getImage as the background.
	 */
	private void bindPlayer(TextView tvprofilename, ImageView ivprofile, int seat) {

		tvprofilename.setText(Playing.players.get(seat).getName().toUpperCase());
		if (seat == 0) {
			setAvatarFor(ivprofile, tvprofilename);
		} else {
			ivprofile.setBackgroundResource(Playing.players.get(seat).getImage());
		}
	}

	/**
	 * Delegates to loadAvatar; the name view passed in is not read.
	 */
	public void setAvatarFor(ImageView imageView, TextView userName) {
		loadAvatar(imageView);
	}

	@SuppressLint("NewApi")
	private void loadAvatar(ImageView imageView) {
		try {
			// With the flag set, getAvatar is treated as a drawable resource name. Otherwise it
			// is treated as an image file path.
			if (GamePreferences.isAvatarResource()) {
				// An unknown resource name makes getIdentifier return 0. getDrawable then throws
				// Resources.NotFoundException, which the catch below logs.
				Drawable drawable = getResources()
						.getDrawable(
								getResources().getIdentifier(GamePreferences.getAvatar(), "drawable", getPackageName()));
				// Below Jelly Bean this branch sets neither the background nor the overlay image.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					imageView.setBackground(drawable);
					imageView.setImageResource(R.drawable.user_green);
				}
			} else {
				Bitmap bm = BitmapFactory.decodeFile(GamePreferences.getAvatar());
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// The JPEG is re-encoded at quality 20, decoded again and scaled to a quarter of
				// each side, so an 800 x 600 file becomes 200 x 150. A file that cannot be decoded
				// gives null, and the resulting exception is logged.
				bm.compress(Bitmap.CompressFormat.JPEG, 20, stream);
				byte[] byteArray = stream.toByteArray();
				Bitmap compressedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
				Bitmap scaled = Bitmap.createScaledBitmap(compressedBitmap, compressedBitmap.getWidth() / 4,
						compressedBitmap.getHeight() / 4, true);
				BitmapDrawable drawable = new BitmapDrawable(getResources(), scaled);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
					imageView.setBackground(drawable);
				imageView.setImageResource(R.drawable.user_green);
			}
		} catch (Exception | OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	private void setClickListeners() {
		findViewById(R.id.btn_close).setOnClickListener(this);
		findViewById(R.id.btn_continue).setOnClickListener(this);

	}

	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplies the immersive flags each time the window regains focus, since the system bars
		// can come back while focus is elsewhere.
		if ((sdkVersion >= android.os.Build.VERSION_CODES.KITKAT) && hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
		}

	}

	@SuppressLint("InlinedApi")
	private void setupImmersiveMode() {
		// Stores the API level for onWindowFocusChanged. Until this line runs, sdkVersion is 0 and
		// that method does nothing.
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		if (sdkVersion >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);

			final View decorView = getWindow().getDecorView();
			// The listener catches the system bars reappearing while the window keeps focus, a
			// case that onWindowFocusChanged does not cover.
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					// Re-enter immersive mode once the system bars become visible again
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
						decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
					}
				}

				public int smallestAbs(int[] a) {
					int s = a[0];
					for (int i = 1, l = a.length; i < l; i++) {
						if (Math.abs(a[i]) < Math.abs(s)) {
							s = a[i];
						}
					}
					return s;
				}
			});
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The blink repeats without end, so it is cancelled here to stop it from driving the label
		// after the screen is gone.
		if (winnerAnimator != null) {
			winnerAnimator.cancel();
		}
	}

	/**
	 * Truncates toward zero; for example, 20 dp at density 2.625 gives 52.5, which becomes 52 px.
	 */
	private int dpToPx(int dp) {
		return (int) (dp * getApplicationContext().getResources().getDisplayMetrics().density);
	}

	@SuppressLint("ResourceType")
	@Override
	public void onClick(View v) {

		// Continue plays the click sound, then either posts what = 32 to Playing or raises the ad
		// notification, depending on the coin balance.
		if (v.getId()==R.id.btn_continue) {

			SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundIdSecond);

			// Command 32 is sent to Playing only while the coins are below bootValue;
			// otherwise the ad notification is raised instead.
			if (GamePreferences.getCoins() < GameConfig.bootValue){
				// A failing sendMessage, such as when Playing.messageHandler is null, is only
				// logged, and the screen still finishes.
				try {
					Message msg = new Message();
					msg.what = 32;
					Playing.messageHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
				GamePreferences.notifyAdShown(scoreCardTrick.this, true, 27);

			// A 0 enter animation with R.anim.u as the exit animation, set right after finish,
			// replaces the default close transition.
			finish();
			overridePendingTransition(0, R.anim.u);

		} else if (v.getId() == R.id.btn_close) {
			SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundIdSecond);
			// In the close-only layout the screen just closes. Otherwise Playing is first sent
			// what = 29.
			if (clicked) {
				finish();
				overridePendingTransition(0, R.anim.u);
			} else {
				try {
					Message msg = new Message();
					msg.what = 29;
					Playing.messageHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

				finish();
				overridePendingTransition(0, R.anim.u);
			}

			// The button stops taking taps so that a second tap during the exit animation cannot
			// post another message.
			v.setClickable(false);
		}

	}

	/**
	 * Without the super call, this screen can only be left through btn_continue or btn_close.
	 */
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}
}
