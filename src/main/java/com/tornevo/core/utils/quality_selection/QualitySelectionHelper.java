/*
 * Builds two parallel lists from the player's mapped tracks: labels for the spinner and track
 * overrides. Index 0 is "Auto" with a null override, and every track of every video renderer then
 * adds one label and one override, so a spinner position indexes both lists. Choosing position 0
 * clears video overrides so the selector picks tracks itself again; any other position forces that
 * single track.
 */
package com.tornevo.core.utils.quality_selection;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.tornevo.core.activity.ExoLiveActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The quality picker of a live stream that came without quality links: the stream's own video
 * variants ("Auto", then one per height), applied through the player's track selector.
 */
public final class QualitySelectionHelper {

    public static void initialize(DefaultTrackSelector trackSelector, ExoLiveActivity activity) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        // Returns early while tracks are not yet mapped, so the call must be repeated once the
        // player has tracks. It also returns early when activity.qualityLabels is non-empty, so an
        // existing list is never replaced.
        if (info == null || !activity.qualityLabels.isEmpty()) {
            return;
        }
        List<String> labels = new ArrayList<>();
        List<TrackSelectionOverride> overrides = new ArrayList<>();
        labels.add("Auto");
        // Keeps the override list aligned with the labels. Position 0 maps to null and is handled
        // by clearing overrides instead of applying this entry.
        overrides.add(null);
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
            if (info.getRendererType(renderer) != C.TRACK_TYPE_VIDEO) {
                continue;
            }
            TrackGroupArray groups = info.getTrackGroups(renderer);
            for (int g = 0; g < groups.length; g++) {
                TrackGroup group = groups.get(g);
                for (int track = 0; track < group.length; track++) {
                    // Only the height is used, so two variants of the same height at different
                    // bitrates both show as "720p". A format with unknown height gives "-1p",
                    // since ExoPlayer marks an unknown height as Format.NO_VALUE (-1).
                    labels.add(group.getFormat(track).height + "p");
                    overrides.add(new TrackSelectionOverride(group, track));
                }
            }
        }
        activity.binding.qualitySelection.setItems(labels);
        // Example: with labels Auto, 360p and 720p, picking position 2 applies overrides.get(2),
        // the 720p track, while picking 0 clears the video override. Each pick builds on the
        // current parameters, so other settings are kept.
        activity.binding.qualitySelection.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) ->
                trackSelector.setParameters(position == 0
                        ? trackSelector.buildUponParameters().clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                        : trackSelector.buildUponParameters().setOverrideForType(overrides.get(position))));
    }
}
