/*
 * A TimerTask that, on each run, switches to the UI thread and gives a watermark view fresh
 * wrap-content RelativeLayout params holding one rule picked at random from a list. Each public
 * constructor takes the Random, the rule list and the watermark view from StreamingActivity or
 * ExoLiveActivity, then passes them to the private constructor. The list and the Random therefore
 * stay the activity's own objects.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Random;
import java.util.TimerTask;

/**
 * Moves a player screen's watermark to a random place every time it runs: one RelativeLayout rule,
 * drawn from the screen's list of rules (corners, edges, centre).
 */
public class WatermarkPositionTask extends TimerTask {

    private final Activity activity;
    private final Random random;
    private final List<Integer> rules;
    private final View watermark;

    public WatermarkPositionTask(StreamingActivity activity) {
        this(activity, activity.random, activity.qualityIds, activity.binding.watermark.watermarkText);
    }

    private WatermarkPositionTask(Activity activity, Random random, List<Integer> rules, View watermark) {
        this.activity = activity;
        this.random = random;
        this.rules = rules;
        this.watermark = watermark;
    }

    // ExoLiveActivity's watermark, over the rules it lists
    public WatermarkPositionTask(ExoLiveActivity activity) {
        this(activity, activity.random, activity.quizOptionIds, activity.binding.watermarkLayout.watermarkText);
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // nextInt(size) returns 0 to size-1, so with five rules any index from 0 to 4 can be
            // picked, and an empty list throws. The new params carry only that one rule.
            params.addRule(rules.get(random.nextInt(rules.size())));
            watermark.setLayoutParams(params);
        });
    }
}
