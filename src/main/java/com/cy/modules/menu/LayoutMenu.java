/*
 * Menu panel showing a greeting and icon that follow the hour, the app version, storage figures,
 * the size of a download folder and a mobile-data switch. Its rows open other screens, share,
 * clear cache or check for updates. initView builds the ViewHolder first, because bindEvent,
 * initMsgInfs and registerObserver all read its views; it then wires clicks, fills the texts and
 * subscribes to the static update helper in ActivityMain. The version row has two possible click
 * handlers: bindEvent sets a manual check, and an update event later replaces it with an install
 * dialog. The switch state is kept in SettingModel, which is read and saved on each change.
 */
package com.cy.modules.menu;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cy.core.BaseLayout;
import com.cy.core.Const;
import com.cy.core.service.core.UpdateService;
import com.cy.core.setting.SettingModel;
import com.cy.http.HttpHelper;
import com.cy.http.resp.RespVersion;
import com.cy.localplayer.BuildConfig;
import com.cy.localplayer.R;
import com.cy.modules.bookmark.BookmarkActivity;
import com.cy.modules.main.ActivityMain;
import com.cy.modules.main.ActivityTorrent;
import com.cy.utils.ComUtils;
import com.cy.utils.CustomToast;
import com.cy.utils.FileSizeUtil;
import com.cy.utils.UpdateHelper;
import com.cy.utils.core.http.OnHttpListener;
import com.cy.utils.views.CustomDialog;

import java.util.Calendar;

public class LayoutMenu extends BaseLayout {

    /**
     * Views of layout_menu, filled in by the generated LayoutMenu$ViewHolder$$ViewBinder.
     */
    static class ViewHolder {

        @Bind(R.id.image_day_inf)
        ImageView mImageDayInf;
        @Bind(R.id.text_msg_tips)
        TextView mTextMsgTips;
        @Bind(R.id.text_msg)
        TextView mTextMsg;
        @Bind(R.id.image_share)
        ImageView mImageShare;
        @Bind(R.id.image_selector)
        ImageView mImageSelector;

        @Bind(R.id.layout_menu_item_1)
        LinearLayout mLayoutMenuItem1;
        @Bind(R.id.layout_menu_item_2)
        LinearLayout mLayoutMenuItem2;
        @Bind(R.id.text_menu_item_4)
        TextView mTextMenuItem4;
        @Bind(R.id.layout_menu_item_4)
        LinearLayout mLayoutMenuItem4;
        @Bind(R.id.text_menu_item_3)
        TextView mTextMenuItem3;
        @Bind(R.id.text_menu_item_3_msg)
        TextView mTextMenuItem3Msg;
        @Bind(R.id.layout_menu_item_3)
        LinearLayout mLayoutMenuItem3;
        @Bind(R.id.text_storage_msg)
        TextView mTextStorageMsg;
        @Bind(R.id.layout_menu_item_5)
        LinearLayout mLayoutMenuItem5;
        @Bind(R.id.layout_menu_item_6)
        LinearLayout mLayoutMenuItem6;
        @Bind(R.id.layout_menu_item_bookmark)
        LinearLayout mBookMark;

        ViewHolder(View view) {
            // Binds all sixteen fields at once; a missing id throws during construction, before
            // any listener is set.
            ButterKnife.bind(this, view);
        }
    }

    private Context context;
    /**
     * Created in initView; every handler below reads views through it.
     */
    private ViewHolder mViewHolder;

    public LayoutMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for starting activities and the share chooser; other calls use getContext().
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_menu;
    }


    @Override
    protected void initView(View view) {
        mViewHolder = new ViewHolder(view);
        bindEvent();
        initMsgInfs();
        // Subscribing last lets an update event's listener on row 3 replace the manual-check
        // listener set in bindEvent, rather than be overwritten by it.
        registerObserver();
    }

    public void registerObserver() {
        // ActivityMain.sUpdateHelper is static and must already exist when this layout is
        // initialised, or this throws NullPointerException. A new observer is registered on each
        // call.
        ActivityMain.sUpdateHelper.registerObserver(new UpdateHelper.UpdateObserver() {
            @Override
            public boolean onUpdateEvent(final RespVersion inf, String apkPath) {
                // Shows the badge on the version row and redirects its click to the install dialog
                // for the reported version; apkPath is not used here.
                mViewHolder.mTextMenuItem3Msg.setVisibility(View.VISIBLE);
                mViewHolder.mLayoutMenuItem3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(inf);
                    }
                });
                return false;
            }
        });
    }


    private void bindEvent() {

        // Manual version check. verCode is parsed as a float and must be strictly greater than the
        // installed version code (3 in this build) to start an update; "3.1" updates and "3" reports
        // up to date. A non-numeric code throws NumberFormatException.
        mViewHolder.mLayoutMenuItem3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.show(getContext(), "正在检测新版本", Toast.LENGTH_SHORT);
                HttpHelper.getVersionInf(getContext(), new OnHttpListener<RespVersion>() {
                    @Override
                    public void onSuccess(boolean isCache, RespVersion data) {
                        float ver = Float.parseFloat(data.getVerCode());
                        if (BuildConfig.VERSION_CODE < ver) {
                            CustomToast.show(getContext(), "后台正在更新…", Toast.LENGTH_SHORT);
                            UpdateService.startService(getContext());
                        } else {
                            CustomToast.show(getContext(), "已经是最新版本了", Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });

        // Clicks on the panel itself start the update service directly; clicks on child rows that
        // have their own listeners are handled by those rows instead.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateService.startService(getContext());
            }
        });

        // The image's selected flag is the current switch state, so each tap flips it and saves
        // the new value.
        mViewHolder.mLayoutMenuItem1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //开关处理
                setWifiSelected(!mViewHolder.mImageSelector.isSelected());
            }
        });

        mViewHolder.mLayoutMenuItem2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityTorrent.start(context);
            }
        });

        mViewHolder.mImageShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 启动分享发送的属性
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Plain-text share of the share_text string; the chooser lets the user pick the
                // receiving app.
                intent.setType("text/plain");
                //设置分享的内容
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
                //得到分享方式的清单
                context.startActivity(Intent.createChooser(intent, "分享"));
            }
        });

        mViewHolder.mLayoutMenuItem4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks before clearing. Submit starts clearSdCache, shows the done toast and
                // dismisses at once, while initMsgInfs refreshes the storage and folder-size texts
                // only when onFinish fires. Cancel just dismisses.
                final CustomDialog customDialog = new CustomDialog(
                        getContext(),
                        getContext().getString(R.string.alert_sd_size_title_1),
                        getContext().getString(R.string.alert_sd_size_msg5),
                        getContext().getString(R.string.alert_sd_size_msg2)
                );
                customDialog.setSubmitText(getContext().getString(R.string.alert_sd_size_btn_1));
                customDialog.setCancelText(getContext().getString(R.string.alert_sd_size_btn_2));
                customDialog.show();
                customDialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                    @Override
                    public void onSubmit() {
                        ComUtils.clearSdCache(getContext(), new ComUtils.OnClearListener() {
                            @Override
                            public void onFinish() {
                                initMsgInfs();
                            }
                        });
                        CustomToast.show(getContext(), getContext().getString(R.string.alert_sd_size_msg3), Toast.LENGTH_SHORT);
                        customDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        customDialog.dismiss();
                    }
                });
            }
        });

        mViewHolder.mLayoutMenuItem5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ComUtils.share(context);
            }
        });

        mViewHolder.mLayoutMenuItem6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a screen by its action string with the default category; if no installed
                // activity declares that action, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent();
                intent.setAction("com.cy.modules.download.DownloadActivity");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                context.startActivity(intent);
            }
        });

        mViewHolder.mBookMark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BookmarkActivity.start(context);
            }
        });

    }

    /**
     * Update dialog showing the version name, a fixed message and the server's instructions; the
     * submit button is relabelled after show(), and touches outside do not close it.
     */
    private void showDialog(final RespVersion inf) {
        final CustomDialog dialog = new CustomDialog(
                getContext(),
                "版本说明",
                "发现最新版本：" + "V" + inf.getVerName(),
                "免流量升级，本次升级不消耗您任何流量",
                inf.getInstruction());
        dialog.show();
        ((TextView) dialog.findViewById(R.id.dialog_btn_submit)).setText("更新");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
            @Override
            public void onSubmit() {
                // Installs through UpdateHelper with only the context; the RespVersion is used
                // just for the dialog text.
                UpdateHelper.installApp(getContext());
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });

    }

    /**
     * 设置按钮选择状态
     *
     * @param isSelected
     */
    private void setWifiSelected(boolean isSelected) {
        // The selected flag is set first because the toggle handler reads it on the next tap.
        mViewHolder.mImageSelector.setSelected(isSelected);
        mViewHolder.mImageSelector.setImageResource(isSelected ? R.mipmap.icon_selected : R.mipmap.icon_unselect);

        // Read, change one field, save: other stored settings keep their values. Every call
        // writes, including the one made from initMsgInfs.
        SettingModel model = SettingModel.read(getContext());
        model.setM4GEnable(isSelected);
        model.save(getContext());

    }

    public void initMsgInfs() {
        // Fills the version text from BuildConfig.VERSION_NAME; a version name of 1.2 gives "当前版本
        // V1.2".
        mViewHolder.mTextMenuItem3.setText(String.format("当前版本 V%s", BuildConfig.VERSION_NAME));
        Calendar cal = Calendar.getInstance();
        // Hour buckets on the 24-hour clock: 6 to 10, 11 to 12 and 13 to 17 get the sun icon with
        // their own greeting, and everything else, 18 through 5, gets the night icon. For example,
        // 12:59 gives hour 12 and the second greeting, while 18:00 falls to the night branch.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour >= 6 && hour < 11) {
            mViewHolder.mTextMsgTips.setText(getString(R.string.layout_menu_msg_1));
            mViewHolder.mImageDayInf.setImageResource(R.mipmap.icon_sun);
        } else if (hour >= 11 && hour < 13) {
            mViewHolder.mTextMsgTips.setText(getString(R.string.layout_menu_msg_2));
            mViewHolder.mImageDayInf.setImageResource(R.mipmap.icon_sun);
        } else if (hour >= 13 && hour < 18) {
            mViewHolder.mTextMsgTips.setText(getString(R.string.layout_menu_msg_3));
            mViewHolder.mImageDayInf.setImageResource(R.mipmap.icon_sun);
        } else {
            mViewHolder.mTextMsgTips.setText(getString(R.string.layout_menu_msg_4));
            mViewHolder.mImageDayInf.setImageResource(R.mipmap.icon_night);
        }

        // The format's first argument is free space and the second is used space, computed as
        // total minus free; 32 GB total with 10 GB free passes 10 GB and 22 GB.
        String sf = String.format(getString(R.string.layout_menu_storage_msg),
                ComUtils.getFromatedStroageSize(ComUtils.getSDAvailableSize()),
                ComUtils.getFromatedStroageSize(ComUtils.getSDTotalSize() - ComUtils.getSDAvailableSize()));
        mViewHolder.mTextStorageMsg.setText(sf);

        // Restores the switch from saved settings; this also saves the value back through
        // setWifiSelected.
        setWifiSelected(SettingModel.read(getContext()).isM4GEnable());

        // Measures the P2P base folder on a background thread so the UI thread is not blocked; the
        // size is turned into text and written on the UI thread in onPostExecute.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return FileSizeUtil.getFileOrFilesSize(Const.getBaseP2PDir(), 4) + "";
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs only once the size is known, so this text keeps its previous value until
                // then; each initMsgInfs call, including the one after clearing cache, starts a
                // new task.
                mViewHolder.mTextMenuItem4.setText(String.format(getString(R.string.layout_menu_text_4), result));
                super.onPostExecute(result);
            }
        }.execute();
    }
}
