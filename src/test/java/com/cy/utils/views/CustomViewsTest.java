package com.cy.utils.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    private final StringBuilder mClicks = new StringBuilder();

    private static int image(View view) {
        return shadowOf(((ImageView) view.findViewById(R.id.tab_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabButtonTakesItsAttributesAndToggles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomTabBtnView tab = new CustomTabBtnView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_text, "首页")
                .addAttribute(R.attr.item_text_color, "#ff0000ff")
                .addAttribute(R.attr.item_text_color_pressed, "#ffff0000")
                .addAttribute(R.attr.item_image_res, "@drawable/pictures_no")
                .build());
        TextView text = (TextView) tab.findViewById(R.id.tab_text);
        assertEquals("首页", text.getText().toString());
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        assertEquals(R.drawable.pictures_no, image(tab));

        tab.performClick();
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(R.drawable.del, image(tab));
        tab.performClick();
        assertEquals(Color.BLUE, text.getCurrentTextColor());

        CustomTabBtnView hidden = new CustomTabBtnView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_selected, "true")
                .addAttribute(R.attr.item_text_visiable, "false")
                .build());
        assertEquals(true, hidden.getSelected());
        assertEquals(View.GONE, hidden.findViewById(R.id.tab_text).getVisibility());
    }

    @Test
    public void alertShowsItsTextsAndReportsItsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomAlert alert = new CustomAlert(activity, "新版本", "查看详情", "知道了", new CustomAlert.OnClickBtn() {
            @Override
            public void clickLink() {
                mClicks.append("link;");
            }

            @Override
            public void clickbtn() {
                mClicks.append("btn;");
            }
        });
        alert.show();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        dialog.findViewById(R.id.tvLink).performClick();
        dialog.findViewById(R.id.tvBtn).performClick();
        assertEquals("link;btn;", mClicks.toString());
        assertEquals("知道了", ((TextView) dialog.findViewById(R.id.tvBtn)).getText().toString());
    }
}
