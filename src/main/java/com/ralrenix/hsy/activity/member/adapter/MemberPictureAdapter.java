/*
 * Fills the identity verification screen with one slot per certificate picture: a title, a button
 * labelled with the picture's name, and an image preview. Both controls call into the owning
 * MemberRealActivity with the picture's type, the button through moreChose and the image through
 * chose, so the activity decides which slot a chosen picture fills.
 */
package com.ralrenix.hsy.activity.member.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.member.model.CertificatePicture;
import com.ralrenix.hsy.activity.real.MemberRealActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户实名的证件上传位：标题、已上传的图片，点按钮从相册选图，点图片拍照或选图
 */
public class MemberPictureAdapter extends BaseAdapter {
    /**
     * Typed as MemberRealActivity rather than Context because the click handlers call its methods
     * directly.
     */
    private final MemberRealActivity activity;
    private List<CertificatePicture> data = new ArrayList<>();

    public MemberPictureAdapter(MemberRealActivity activity) {
        this.activity = activity;
    }

    public void setData(List<CertificatePicture> list) {
        data = list;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.member_picture_item, parent, false);
        }
        CertificatePicture picture = data.get(position);
        ImageView image = convertView.findViewById(R.id.picture);
        Button upLoad = convertView.findViewById(R.id.upLoad);
        ((TextView) convertView.findViewById(R.id.pictureTitle)).setText(picture.getTitle());
        upLoad.setText(picture.getName());
        // The preview is chosen in priority order: an in-memory bitmap, then a path loaded by
        // Glide, otherwise the upload placeholder. The last branch also resets a recycled row so
        // it never keeps another slot's picture.
        if (picture.getBitmap() != null) {
            image.setImageBitmap(picture.getBitmap());
        } else if (picture.getPath() != null) {
            Glide.with(activity).load(picture.getPath()).into(image);
        } else {
            image.setImageResource(R.mipmap.upload_avatar);
        }
        // Both listeners are set again on every bind, so a recycled row reports the type of the
        // picture now at its position.
        upLoad.setOnClickListener(v -> activity.moreChose(picture.getType()));
        image.setOnClickListener(v -> activity.chose(picture.getType()));
        return convertView;
    }
}
