/*
 * Hosts the collage editor screen. It places one of three child fragments (grid, free or film
 * strip) in the collage frame and routes toolbar, seek bar and style list events to the child that
 * matches the current mode. The static CURRENT_OPTION records that mode: each mode button sets it,
 * and the save button dispatches on it. Background changes go to whichever child the frame holds,
 * found by its fragment tag. The background, design and style overlays are opened by their own
 * buttons and closed together by the shared hide id.
 */
package com.caldetro.Photofashion.fragment;

import android.annotation.TargetApi;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldetro.Photofashion.Collage_MainActivity;
import com.caldetro.Photofashion.R;
import com.caldetro.Photofashion.fragment.collage.DynamicCollageFragment;
import com.caldetro.Photofashion.fragment.collage.FilmStrip;
import com.caldetro.Photofashion.fragment.collage.FreeCollage;
import com.caldetro.Photofashion.view.BG_Layout;
import com.caldetro.Photofashion.view.DesignLayout;
import com.caldetro.Photofashion.view.FrameLayout_Top;
import com.caldetro.Photofashion.view.HorizontalView;
import com.caldetro.Photofashion.view.StyleLayout;

public class CollageFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    FrameLayout btnBack, btnNext;
    /**
     * Static and shared by all instances; each new view starts on the grid, and save uses it to
     * pick the target.
     */
    public static int CURRENT_OPTION = 0;
    /**
     * Mode values stored in CURRENT_OPTION and matched in the save switch.
     */
    public static final int GRID = 0, FREE = 1, STRIP = 2;

    Button btnGrid, btnFree, btnStrips, btnGridStyle, btnGridEffect, btnGridBG, btnFreeBg;

    /**
     * Button panels for each mode; each mode button makes its own panel visible and hides the
     * other two.
     */
    RelativeLayout grid_panel, free_panel, strips_panel;

    /**
     * A child fragment reference is only assigned when its mode is opened (the grid also in
     * onCreateView). Calls through freeCollage or filmStrip therefore assume that mode has been
     * opened in this view.
     */
    DynamicCollageFragment dynamicCollageFragment;
    FilmStrip filmStrip;
    FreeCollage freeCollage;

    FrameLayout btnHide, btnHideEffect, btnHideStyle;
    private HorizontalView frame_listView;
    Button bnt_strips_styles_Horizontal, bnt_strips_styles_Vertical;
    public FrameLayout_Top frameLayout_top;

    private int displayWidth;
    private int displayHeight;

    DisplayMetrics displayMetrics;
    BG_Layout bg_Layout;
    DesignLayout designLayout;
    StyleLayout styleLayout;

    LinearLayout img_btn_effect, img_btn_rotate, img_btn_flip;
    public FrameLayout inner_round_layout_pager;
    SeekBar seekBarBorder, seekBarInnerBorder, seekBarInnerRound;
    TextView text_head;
    ImageButton text_save_next;
    /**
     * Mirror the last progress of the three seek bars; they are set with the initial values and
     * updated in onProgressChanged.
     */
    int PROGRESS_seekBarBorder, PROGRESS_seekBarInnerBorder, PROGRESS_seekBarInnerRound;

    public CollageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_collage, container, false);
        // Screen size in pixels, read once per view; the width bounds the inner border seek bar.
        displayMetrics = getActivity().getResources().getDisplayMetrics();
        displayWidth = displayMetrics.widthPixels;
        displayHeight = displayMetrics.heightPixels;


        // CURRENT_OPTION is static and outlives fragment instances, so each new view resets it to
        // match the grid child placed below.
        CURRENT_OPTION = GRID;
        dynamicCollageFragment = new DynamicCollageFragment();
        Bundle bundle = new Bundle();
        // Only this first grid fragment gets the "index" argument; the grid button later creates
        // one without arguments.
        bundle.putInt("index", 2);
        dynamicCollageFragment.setArguments(bundle);
        // The tag "grid" is what setBackground and setBackgroundColor match to find this child in
        // the frame.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.collage_frame, dynamicCollageFragment, "grid")
                .commit();

        btnBack = (FrameLayout) v.findViewById(R.id.fl_back);
        btnNext = (FrameLayout) v.findViewById(R.id.fl_save);

        btnGrid = (Button) v.findViewById(R.id.btn_grid);
        btnFree = (Button) v.findViewById(R.id.btn_free);
        btnStrips = (Button) v.findViewById(R.id.btn_strips);

        btnGridStyle = (Button) v.findViewById(R.id.btn_grid_styles);
        btnGridEffect = (Button) v.findViewById(R.id.btn_grid_effect);
        btnGridBG = (Button) v.findViewById(R.id.btn_grid_bg);

        btnFreeBg = (Button) v.findViewById(R.id.bnt_free_bg);

        bnt_strips_styles_Horizontal = (Button) v.findViewById(R.id.bnt_strips_styles_Horizontal);
        bnt_strips_styles_Vertical = (Button) v.findViewById(R.id.bnt_strips_styles_Vertical);


        designLayout = (DesignLayout) v.findViewById(R.id.designLayout);
        // Views inside the design overlay are looked up in designLayout rather than in the
        // fragment root.
        inner_round_layout_pager = (FrameLayout) designLayout.findViewById(R.id.layout_pager);
        seekBarBorder = (SeekBar) designLayout.findViewById(R.id.seekBar_outer);
        // Outer border runs 0 to 100 and starts at 1, which onProgressChanged would map to a scale
        // of 0.99.
        seekBarBorder.setMax(100);
        seekBarBorder.setProgress(1);
        PROGRESS_seekBarBorder = 1;
        seekBarInnerBorder = (SeekBar) designLayout.findViewById(R.id.seekBar_inner);
        // Inner border maximum scales with the screen. For example, a 1080 pixel wide display
        // gives 1080 / 3 = 360.
        seekBarInnerBorder.setMax(displayWidth / 3);
        seekBarInnerBorder.setProgress(8);
        PROGRESS_seekBarInnerBorder = 8;
        seekBarInnerRound = (SeekBar) designLayout.findViewById(R.id.seekBar_round);
        seekBarInnerRound.setMax(100);
        // The starting progress values are set before the listener is registered, so they do not
        // reach the grid fragment through onProgressChanged.
        seekBarInnerRound.setProgress(0);
        PROGRESS_seekBarInnerRound = 0;
        bg_Layout = (BG_Layout) v.findViewById(R.id.bg_bar);
        // All three overlays contain a view with the same btn_Hide id, each found inside its own
        // container. One onClick case handles them all and hides every overlay.
        btnHide = (FrameLayout) bg_Layout.findViewById(R.id.btn_Hide);
        btnHideEffect = (FrameLayout) designLayout.findViewById(R.id.btn_Hide);
        styleLayout = (StyleLayout) v.findViewById(R.id.styleLayout);
        btnHideStyle = (FrameLayout) styleLayout.findViewById(R.id.btn_Hide);
        frame_listView = (HorizontalView) styleLayout.findViewById(R.id.styleListView);


        grid_panel = (RelativeLayout) v.findViewById(R.id.grid_panel);
        free_panel = (RelativeLayout) v.findViewById(R.id.free_panel);
        strips_panel = (RelativeLayout) v.findViewById(R.id.strips_panel);
        frameLayout_top = (FrameLayout_Top) v.findViewById(R.id.top_layout_bar);
        img_btn_effect = (LinearLayout) frameLayout_top.findViewById(R.id.imgbtn_effect);
        img_btn_rotate = (LinearLayout) frameLayout_top.findViewById(R.id.imgbtn_rotate);
        img_btn_flip = (LinearLayout) frameLayout_top.findViewById(R.id.imgbtn_flip);


        //head
        text_head = (TextView) v.findViewById(R.id.text_head);
        text_save_next = (ImageButton) v.findViewById(R.id.text_save_next);

        // Every button, seek bar and top bar action reports to this fragment; onClick tells them
        // apart by view id.
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        btnGrid.setOnClickListener(this);
        btnFree.setOnClickListener(this);
        btnStrips.setOnClickListener(this);

        btnGridStyle.setOnClickListener(this);
        btnGridEffect.setOnClickListener(this);
        btnGridBG.setOnClickListener(this);

        btnFreeBg.setOnClickListener(this);
        bnt_strips_styles_Horizontal.setOnClickListener(this);
        bnt_strips_styles_Vertical.setOnClickListener(this);

        btnHide.setOnClickListener(this);
        btnHideEffect.setOnClickListener(this);
        btnHideStyle.setOnClickListener(this);

        seekBarBorder.setOnSeekBarChangeListener(this);
        seekBarInnerRound.setOnSeekBarChangeListener(this);
        seekBarInnerBorder.setOnSeekBarChangeListener(this);

        img_btn_effect.setOnClickListener(this);
        img_btn_rotate.setOnClickListener(this);
        img_btn_flip.setOnClickListener(this);

        // A style pick is forwarded to the host activity by position. Any exception from the cast
        // or the call is caught and ignored, so the click then has no effect.
        frame_listView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        try {
                            Collage_MainActivity collageActivity = (Collage_MainActivity) getActivity();
                            collageActivity.onClickStyle(position);
                        } catch (Exception e) {
                        }
                    }
                });

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // Pops the activity's fragment back stack immediately instead of scheduling the
                // pop.
                fm.popBackStackImmediate();
                break;

            case R.id.fl_save:
                // Save goes to the child of the current mode, whose reference must have been
                // assigned when that mode was opened.
                switch (CURRENT_OPTION) {
                    case GRID:
                        dynamicCollageFragment.save();
                        break;
                    case FREE:
                        freeCollage.save();
                        break;
                    case STRIP:
                        filmStrip.save();
                        break;
                }
                break;

            case R.id.btn_grid:
                CURRENT_OPTION = GRID;
                // Only grid mode shows the top bar with the effect, rotate and flip actions.
                frameLayout_top.setVisibility(View.VISIBLE);
                text_save_next.setImageResource(R.drawable.next_second);
                text_head.setText("Grid");

                grid_panel.setVisibility(View.VISIBLE);
                strips_panel.setVisibility(View.GONE);
                free_panel.setVisibility(View.GONE);
                // A fresh child is created on each press, so the grid's state is not carried over
                // from an earlier grid fragment.
                dynamicCollageFragment = new DynamicCollageFragment();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.collage_frame, dynamicCollageFragment, "grid")
                        .commit();
                break;

            case R.id.btn_free:
                CURRENT_OPTION = FREE;
                // INVISIBLE keeps the top bar's space in the layout, while the unused panels use
                // GONE and give up theirs.
                frameLayout_top.setVisibility(View.INVISIBLE);
                text_save_next.setImageResource(R.drawable.next_second);
                text_head.setText("Free");
                grid_panel.setVisibility(View.GONE);
                strips_panel.setVisibility(View.GONE);
                free_panel.setVisibility(View.VISIBLE);
                freeCollage = new FreeCollage();

                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.collage_frame, freeCollage, "free")
                        .commit();
                break;

            case R.id.btn_strips:
                CURRENT_OPTION = STRIP;
                frameLayout_top.setVisibility(View.INVISIBLE);
                // Strip mode shows the save icon where the other modes show the next icon.
                text_save_next.setImageResource(R.drawable.save_green);
                text_head.setText("Film");
                grid_panel.setVisibility(View.GONE);
                strips_panel.setVisibility(View.VISIBLE);
                free_panel.setVisibility(View.GONE);
                filmStrip = new FilmStrip();

                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.collage_frame, filmStrip, "strips")
                        .commit();
                break;

            case R.id.btn_grid_effect:
                designLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_grid_styles:

                // The style list opens only when the activity's image list holds more than one
                // image; otherwise the press does nothing.
                if (Collage_MainActivity.ImageList.size() > 1)

                    styleLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_grid_bg:
                bg_Layout.setVisibility(View.VISIBLE);
                break;


            // Free mode opens the same background overlay; setBackground then routes the choice by
            // fragment tag.
            case R.id.bnt_free_bg:
                bg_Layout.setVisibility(View.VISIBLE);
                break;

            case R.id.bnt_strips_styles_Horizontal:


                // Orientation buttons act on the current film strip fragment, which the strips
                // button creates.
                filmStrip.button_HorizontalClicked();
                break;

            case R.id.bnt_strips_styles_Vertical:


                filmStrip.button_verticalClicked();
                break;

            case R.id.btn_Hide:
                bg_Layout.setVisibility(View.GONE);
                designLayout.setVisibility(View.GONE);
                styleLayout.setVisibility(View.GONE);
                break;

            case R.id.imgbtn_effect:
                // Top bar actions always go to the grid fragment, since the bar is only visible in
                // grid mode.
                dynamicCollageFragment.ImageEffectAviary();
                break;

            case R.id.imgbtn_rotate:
                dynamicCollageFragment.rotateImage();
                break;

            case R.id.imgbtn_flip:
                dynamicCollageFragment.flipImage();
                break;


            default:
                break;

        }
    }

    /**
     * Looks up the fragment now in the collage frame and applies the drawable only for the "grid"
     * or "free" tags. The strip child's "strips" tag matches neither, so nothing changes there. A
     * tagged fragment must be in the frame.
     */
    public void setBackground(BitmapDrawable drawable) {
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.collage_frame);
        if (fragment.getTag().contentEquals("grid")) {
            dynamicCollageFragment.setBackground(drawable);
        }

        if (fragment.getTag().contentEquals("free")) {
            freeCollage.setBackground(drawable);
        }
    }

    /**
     * Same routing by tag as setBackground, but for a plain color value.
     */
    public void setBackgroundColor(int color) {
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.collage_frame);
        if (fragment.getTag().contentEquals("grid")) {
            dynamicCollageFragment.setBackgroundColor(color);
        }

        if (fragment.getTag().contentEquals("free")) {
            freeCollage.setBackgroundColor(color);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBar_outer:
                PROGRESS_seekBarBorder = progress;
                // Larger progress shrinks the grid frame. Progress 20 gives (100 - 20) / 100 =
                // 0.8, and progress 100 gives scale 0. The int difference is cast to float before
                // the division, so the fraction is kept.
                float scale = (float) (100 - progress) / 100;
                // Scales the grid fragment's frame about its pivot on both axes, so the frame
                // keeps its proportions.
                dynamicCollageFragment.addframeLayout.setScaleX(scale);
                dynamicCollageFragment.addframeLayout.setScaleY(scale);

                Log.i("progress", progress + ",scale" + scale);
                break;

            case R.id.seekBar_inner:
                // Inner border and corner rounding are passed to the grid fragment as the raw
                // progress value.
                dynamicCollageFragment.resizeChildren2(progress);
                PROGRESS_seekBarInnerBorder = progress;

                break;

            case R.id.seekBar_round:
                dynamicCollageFragment.seekBar_round3(progress);
                PROGRESS_seekBarInnerRound = progress;
                break;
            default:
                break;
        }
    }

    /**
     * Both tracking callbacks are required by the listener interface and do nothing; all work
     * happens in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar arg0) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {

    }
}
