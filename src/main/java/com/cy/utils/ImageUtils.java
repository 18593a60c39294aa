/*
 * Loads images into ImageViews through Glide with a cross-fade and the pictures_no placeholder.
 * load rewrites the URL according to where it points, while loadVideo passes a local video path as
 * a file URI.
 */
package com.cy.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cy.core.Const;
import com.cy.localplayer.R;
import com.cy.utils.tools.ULog;

import java.io.File;

public class ImageUtils {
    /**
     * 加载网络图片或者本地图片
     * @param image
     * @param url
     */
    public static void load(Context con,ImageView image,String url){
        ULog.e(url);
        // A null context or URL skips loading and leaves the view's current image.
        if(con!=null&&url!=null){
            if(url.contains(Const.getBaseDir())){
                url="file://"+url;
            }else{
                if(!url.contains("http")){
                    url= Const.HTTP_DOMAIN_IMAGE +url;
                }
            }
            Glide.with(con).load(url).crossFade().placeholder(R.drawable.pictures_no).into(image);
        }
    }
    /**
     * 加载本地视频文件的图片
     * @param image
     * @param url
     */
    public static void loadVideo(Context con,ImageView image,String url){
        ULog.e("video:"+url);
        if(con!=null&&url!=null){
            Glide.with(con).load(Uri.fromFile(new File(url))).crossFade().placeholder(R.drawable.pictures_no).into(image);
        }

    }
}
