/*
 * Checks how IjkVideoView's aspect-ratio setting sizes the render view's picture inside a fixed
 * 400 x 200 space. A square 500 x 500 video size is reported first. Each table row then sets a
 * ratio, measures the view with exact specs and compares the picture's measured width and height.
 */
package com.cy.ijkplayer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IjkVideoViewTest {

    @Test
    public void theAspectRatioSizesThePictureInsideTheView() {
        IjkVideoView videoView = new IjkVideoView(RuntimeEnvironment.getApplication(), null);
        View picture = videoView.mRenderView.getView();
        // The player reports a square video; the view is 400 x 200.
        videoView.onVideoSizeChanged(null, 500, 500, 1, 1);
        // ratio, then the picture's width and height: fit, fill (cropped), stretch, 16:9, 4:3
        int[][] sizes = {{0, 200, 200}, {1, 400, 400}, {3, 400, 200}, {4, 355, 200}, {5, 266, 200}};
        // Each row needs its own measure pass, because the picture's size is read from the last
        // measure. For 16:9 the height is capped at 200, so the width is 200 × 16 / 9 = 355.5,
        // kept as 355; 4:3 gives 266.67, kept as 266.
        for (int[] size : sizes) {
            videoView.setAspectRatio(size[0]);
            videoView.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
            assertEquals("ratio " + size[0], size[1], picture.getMeasuredWidth());
            assertEquals("ratio " + size[0], size[2], picture.getMeasuredHeight());
        }
    }
}
