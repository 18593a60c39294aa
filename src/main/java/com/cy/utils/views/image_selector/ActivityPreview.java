/*
 * Full-screen pager over the image URIs in the "images" extra, opening at "index", with an "n /
 * total" counter. The select button either starts the activity class in the "class" extra with the
 * current image, or returns it with result code 1 and finishes. The back and delete views both
 * just close the screen. onPageSelected keeps the current index in step for the counter and the
 * selection.
 */
package com.cy.utils.views.image_selector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.addbean.autils.utils.AnimUtils;
import com.cy.utils.R;
import com.cy.utils.views.image_selector.core.PhotoPreview;

import java.util.ArrayList;
import java.util.List;

public class ActivityPreview extends Activity implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private String mResult = "";
    private List<String> mResultList = new ArrayList<>();
    private ImageView mBackBtn = null;
    private TextView mDeleteBtn = null;
    private Button mBackButton;
    private Button mDeletButton;
    private TextView mCountText = null;
    /**
     * Zero-based index of the page on screen.
     */
    private int mCurrentDispalyImageId = 0;
    private AlertDialog mAlertDialog = null;
    private int mDefIndex = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_images_switch);
        // 读取数据的接口是images,页数的接口是index
        Intent intent = getIntent();
        if (intent.hasExtra("images")) {
            // Without the extra, the list stays empty and the pager shows no pages.
            mResultList = intent.getStringArrayListExtra("images");
        }
        if (intent.hasExtra("index")) {
            mDefIndex = intent.getIntExtra("index", 0);
        }
        // bindView needs mResultList and mDefIndex, because it attaches the adapter and writes the
        // first counter text.
        bindView();
        bindEvent();
    }

    private void bindView() {
        mBackBtn = (ImageView) findViewById(R.id.btn_back);
        mCountText = (TextView) findViewById(R.id.count_text);
        mDeleteBtn = (TextView) findViewById(R.id.del_btn);
        mViewPager = (ViewPager) findViewById(R.id.vp_base_app);
        mViewPager.setAdapter(mPagerAdapter);
        mCurrentDispalyImageId = mDefIndex;
        // Example: index 2 of 5 images shows "3 / 5".
        String text = String.format("%d / %d", mCurrentDispalyImageId + 1, mResultList.size());
        mCountText.setText(text);
        // The page listener is only added in bindEvent, so the initial counter is written here
        // rather than by onPageSelected.
        mViewPager.setCurrentItem(mDefIndex);
    }

    private void bindEvent() {
        mViewPager.setOnPageChangeListener(this);
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This view only closes the screen. No image is removed.
                AnimUtils.ScaleAnim(v);
                ActivityPreview.this.finish();
            }
        });

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                ActivityPreview.this.finish();
            }
        });
        findViewById(R.id.text_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                setResultAndFinish();
            }
        });
    }

    private void setResultAndFinish() {
        Intent intent = new Intent();
        // Requires at least one image. An empty list makes get throw.
        String imagePath = mResultList.get(mCurrentDispalyImageId);
        intent.putExtra("image", imagePath);

        Bundle bundle = getIntent().getExtras();
        // Same branching as the grid: start the named class, or return result code 1 and finish.
        if (bundle.getSerializable("class") != null) {
            Class<?> clazz = (Class<?>) bundle.getSerializable("class");
            intent = new Intent(this, clazz);
            intent.putExtra("image", imagePath);
            startActivity(intent);
        } else {
            setResult(ActivityFolderList.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * viewpage加载图片的adapter.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // A null list gives zero pages.
            return mResultList == null ? 0 : mResultList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh PhotoPreview that loads the URI string at that position.
            PhotoPreview photoPreview = new PhotoPreview(getApplicationContext());
            container.addView(photoPreview);
            photoPreview.loadImage(mResultList.get(position));
            return photoPreview;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever the data set changes.
            return POSITION_NONE;
        }
    };

    protected void updatePercent() {
        String text = String.format("%d / %d", mCurrentDispalyImageId + 1, mResultList.size());
        mCountText.setText(text);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int postion) {
        // The recorded index is the one that setResultAndFinish later reads.
        mCurrentDispalyImageId = postion;
        updatePercent();
    }
}
