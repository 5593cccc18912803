/*
 * Builds the game screen from one GameView and three overlays declared in the layout: the menu,
 * the options and the won overlay. Buttons open overlays or hand them to listeners, and GameView
 * reports a win through onGameWon. A GoogleApiClient for Plus and Games is connected while the
 * activity is started. It posts a winning time to the mode's leaderboard, and SubmitScoreCallback
 * receives the result. Full screen follows the stored "fullScreenMode" flag each time the activity
 * resumes.
 */
package app.prinenex;

import ae.solitair.R;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

import nao.prinenex.helper.UiUtils;

/**
 * The game screen: the GameView of the "GameMode" extra, a menu overlay, an options overlay and,
 * once the game is won, an overlay with the time and the player's rank.
 */
public class GameActivity extends Activity {
    GameView solitaireView;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    GoogleApiClient apiClient;
    private RelativeLayout menuLayout;
    private RelativeLayout optionsLayout;
    private RelativeLayout wonLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // Uses the same preferences file as MainActivity, so the "fullScreenMode" flag is shared
        // between the two screens.
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        editor = prefs.edit();
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES).build();

        // The view deals its first game on construction. It is inserted at index 0 of the game
        // layout, so the overlays in that layout draw over it.
        solitaireView = new GameView(this, getIntent().getStringExtra("GameMode"));
        ((RelativeLayout) findViewById(R.id.layout_game)).addView(solitaireView, 0);
        menuLayout = (RelativeLayout) findViewById(R.id.layout_menu);
        optionsLayout = (RelativeLayout) findViewById(R.id.layout_options);
        wonLayout = (RelativeLayout) findViewById(R.id.layout_won);
        // One ExitKeyListener serves all three overlays. Each overlay receives keys only while it
        // has focus, which show requests.
        ExitKeyListener exitKeyListener = new ExitKeyListener(solitaireView, this);
        menuLayout.setOnKeyListener(exitKeyListener);
        optionsLayout.setOnKeyListener(exitKeyListener);
        wonLayout.setOnKeyListener(exitKeyListener);

        findViewById(R.id.btn_menu).setOnClickListener(v -> showMenu());
        // The options overlay replaces the menu rather than opening on top of it.
        findViewById(R.id.btn_options).setOnClickListener(v -> {
            menuLayout.setVisibility(View.GONE);
            show(optionsLayout);
        });
        findViewById(R.id.btn_help).setOnClickListener(v -> startActivity(new Intent(this, HelpActivity.class)));
        findViewById(R.id.btn_back_to_game).setOnClickListener(new ExitClickListener(solitaireView, this));
        // Each dialog listener gets the overlay its button sits on. That is why the won overlay's
        // own new-game button passes wonLayout rather than optionsLayout.
        findViewById(R.id.btn_new_game).setOnClickListener(new NewGameDialogListener(this, optionsLayout));
        findViewById(R.id.btn_restart).setOnClickListener(new RestartDialogListener(this, optionsLayout));
        findViewById(R.id.btn_reset).setOnClickListener(new ResetDialogListener(this, optionsLayout));
        findViewById(R.id.btn_full_screen).setOnClickListener(new FullScreenDialogListener(this, optionsLayout));
        findViewById(R.id.btn_options_back).setOnClickListener(new OptionsDismissListener(this, optionsLayout));
        findViewById(R.id.btn_won_new_game).setOnClickListener(new NewGameDialogListener(this, wonLayout));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting in onStart and disconnecting in onStop keeps the client connected only while
        // the activity is started.
        apiClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reapplied on every resume, so a change made on another screen takes effect
        // on return.
        setFullScreen(prefs.getBoolean("fullScreenMode", false));
    }

    @Override
    protected void onStop() {
        apiClient.disconnect();
        super.onStop();
    }

    /**
     * Sets or clears the window's full-screen flag only; it does not store the choice.
     */
    void setFullScreen(boolean fullScreen) {
        if (fullScreen)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void show(RelativeLayout overlay) {
        overlay.setVisibility(View.VISIBLE);
        // Focus lets the overlay's key listener receive keys.
        overlay.requestFocus();
    }

    void showMenu() {
        show(menuLayout);
    }

    /**
     * Hides all three overlays and leaves the game view uncovered.
     */
    void showGameView() {
        menuLayout.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.GONE);
        wonLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the time of the won game and, when signed in, sends it to the mode's best times,
     * where SubmitScoreCallback asks for the player's rank.
     */
    void onGameWon(long time) {
        ((TextView) findViewById(R.id.text_time)).setText(UiUtils.formatDuration(time));
        ((TextView) findViewById(R.id.text_rank)).setText("");
        show(wonLayout);
        // Without a connection no score is sent, the progress indicator is hidden and the rank
        // text stays empty.
        if (!apiClient.isConnected()) {
            findViewById(R.id.progress_ranking).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.progress_ranking).setVisibility(View.VISIBLE);
        String mode = solitaireView.game.mode;
        // The three named modes get their own boards. Any other mode, Solitaire included, posts to
        // the Solitaire board.
        int board = "spider".equals(mode) ? R.string.spider_best_times
                : "freecell".equals(mode) ? R.string.freecell_best_times
                : "fortythieves".equals(mode) ? R.string.fortythieves_best_times : R.string.solitaire_best_times;
        // The score is the elapsed time in milliseconds, the same value shown in text_time.
        Games.Leaderboards.submitScoreImmediate(apiClient, getString(board), time)
                .setResultCallback(new SubmitScoreCallback(this));
    }
}
