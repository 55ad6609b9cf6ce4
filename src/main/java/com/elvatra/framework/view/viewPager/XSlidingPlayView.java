/*
 * Banner FrameLayout holding a ViewPager over its own list of slide views, with a bottom row of
 * dot images marking the shown slide. The one-argument addView and removeAllViews are redirected
 * to that list and refresh the adapter and dots. A self-reposting Runnable advances the pager
 * while attached, stopping on detach and restarting on reattach if startPlay was called.
 */
package com.elvatra.framework.view.viewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: each addView adds a slide, removeAllViews clears them. startPlay turns the slides
 * every few seconds; a row of dots at the bottom marks the slide shown.
 */
public class XSlidingPlayView extends FrameLayout {
    /**
     * Milliseconds between slides.
     */
    private static final long PLAY_DELAY = 3000;
    /**
     * The slides, in order; the adapter serves them by index.
     */
    private final List<View> pages = new ArrayList<>();
    private final ViewPager pager;
    private final LinearLayout nav;
    private int navSelected, navUnselected;
    private boolean playing;
    private AbOnItemClickListener onItemClickListener;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored slide itself, so each slide sits in the pager at most once.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so cleared slides go away.
            return POSITION_NONE;
        }
    };

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps round: with 3 slides, from index 2 it goes to 0.
            if (pages.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            // Reposts itself, so playing goes on until the callbacks are removed.
            postDelayed(this, PLAY_DELAY);
        }
    };

    public XSlidingPlayView(Context context) {
        this(context, null);
    }

    public XSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNav();
            }
        });
        nav = new LinearLayout(context);
        nav.setGravity(Gravity.CENTER);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        nav.setPadding(pad, pad, pad, pad);
        // super.addView because this class's addView(View) turns views into slides.
        super.addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        super.addView(nav, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Adds a slide; a tap on it reports its index to the OnItemClickListener. */
    @Override
    public void addView(View child) {
        // Index fixed when the slide is added, counting from 0 again after removeAllViews.
        final int position = pages.size();
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onClick(position);
            }
        });
        pages.add(child);
        // The adapter must hear of each change before the pager lays out again.
        adapter.notifyDataSetChanged();
        updateNav();
    }

    /** Removes every slide. */
    @Override
    public void removeAllViews() {
        pages.clear();
        adapter.notifyDataSetChanged();
        updateNav();
    }

    public void startPlay() {
        playing = true;
        // Clears a pending step so repeated calls never run two timers.
        removeCallbacks(next);
        postDelayed(next, PLAY_DELAY);
    }

    public void setNavPageResources(int selected, int unselected) {
        navSelected = selected;
        navUnselected = unselected;
        updateNav();
    }

    public void setNavHorizontalGravity(int gravity) {
        nav.setHorizontalGravity(gravity);
    }

    public void setOnItemClickListener(AbOnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void updateNav() {
        nav.removeAllViews();
        // No dots until a nonzero selected image is set, and none for fewer than two slides.
        if (navSelected == 0 || pages.size() < 2) return;
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // The current item gets the selected image, all others the unselected one.
            dot.setImageResource(i == pager.getCurrentItem() ? navSelected : navUnselected);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            nav.addView(dot, lp);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the timer, so playing restarts here.
        if (playing) startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it does not keep running while the view is off screen.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public interface AbOnItemClickListener {
        void onClick(int position);
    }
}
