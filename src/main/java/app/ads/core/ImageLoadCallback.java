package app.ads.core;

import android.text.TextUtils;

public class ImageLoadCallback implements ImageCallback {
    public final ImageLoader2 owner;


    public ImageLoadCallback(ImageLoader2 owner) {
        this.owner = owner;
    }

    @Override
    public void onParsed(RequestInfo requestInfo, ImageResult githubOwner) {
        String path = githubOwner.url;
        owner.commitInfo.setSecondImageAccessUrl(path);
        if (TextUtils.isEmpty(owner.thirdImagePath)) {
            owner.commitFeedback(owner.commitInfo);
        } else {
            owner.uploadImage(owner.thirdImagePath, 3, new ImageLoadTask(owner));
        }
    }

    @Override
    public void onParsed(RequestInfo requestInfo, ErrorInfo githubOwnerError, UploadError e) {
        Logger4.log(StringDecoder.decode(""));
        ((AdManager.MainAdHelper) null).instance.onFailure();
    }


}
