/*
 * Shows a full-screen list of an ad app's permissions, each a name and a description, taken from
 * ComplianceCache by the download id in the launching intent. start writes that id into the
 * intent. onCreate reads it back through loadData and closes the page when no cached model exists;
 * otherwise initViews binds the list or an empty message. The back actions and the download button
 * report through ComplianceReporter. Download also resumes the download through
 * AdComplianceManager, then closes this page and the activity the manager was holding.
 */
package com.ss.android.downloadlib.addownload.compliance;

import app.ads.core.StringDecoder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.cache.AdModel;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;

import java.util.List;

public class AppDetailInfoActivity extends Activity {

    /**
     * Copied from the model in loadData and used for every report. downloadId is instead the cache
     * key read from the intent.
     */
    public long adId;
    public long downloadId;
    public List<Pair<String, String>> permissions;

    public ImageView backButton;
    public TextView emptyView;
    public RecyclerView permissionList;
    public LinearLayout downloadButton;

    /**
     * Static accessor used by the anonymous click listeners to reach adId.
     */
    public static long getAdId(AppDetailInfoActivity activity) {
        return activity.adId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_detail_info);
        // initViews depends on the fields loadData fills, so it runs only when loadData returned
        // true.
        if (loadData()) {
            initViews();
        } else {
            AppInstallUtils.finishActivity(this);
        }
    }

    private boolean loadData() {
        // A missing extra gives 0, which is looked up like any other id; a cache miss makes
        // loadData return false, and the activity closes.
        downloadId = getIntent().getLongExtra(StringDecoder.decode(""), 0);
        AdModel model = ComplianceCache.getInstance().getAdModel(downloadId);
        if (model == null) {
            return false;
        }
        adId = model.downloadId;
        permissions = model.permissions;
        return true;
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_detail_back);
        emptyView = findViewById(R.id.tv_empty);
        permissionList = findViewById(R.id.permission_list);
        downloadButton = findViewById(R.id.ll_download);
        // An empty permission list hides the RecyclerView and shows the empty-state text instead.
        if (permissions.isEmpty()) {
            permissionList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            permissionList.setLayoutManager(layoutManager);
            permissionList.setAdapter(new PermissionAdapter());
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplianceReporter.reportRefer(StringDecoder.decode(""), getAdId(AppDetailInfoActivity.this));
                AppDetailInfoActivity.this.finish();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: report, then resume the download, then close this page and the
                // activity that AppInfoDialog stored with setActivity before opening it.
                ComplianceReporter.reportRefer(StringDecoder.decode(""), getAdId(AppDetailInfoActivity.this));
                AdComplianceManager.getInstance().continueDownload(getAdId(AppDetailInfoActivity.this));
                AppInstallUtils.finishActivity(AppDetailInfoActivity.this);
                AppInstallUtils.finishActivity(AdComplianceManager.getInstance().takeActivity());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Reports before the default handling finishes the activity.
        ComplianceReporter.reportRefer(StringDecoder.decode(""), adId);
        super.onBackPressed();
    }

    public static void start(Activity activity, long downloadId) {
        Intent intent = new Intent(activity, AppDetailInfoActivity.class);
        // The extra key must match the one loadData reads, or the page opens with id 0.
        intent.putExtra(StringDecoder.decode(""), downloadId);
        activity.startActivity(intent);
    }

    /**
     * Row count and row contents come straight from the outer permissions field, which is not
     * copied.
     */
    public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {

        private PermissionAdapter() {}

        @Override
        public PermissionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(AppDetailInfoActivity.this);
            View view = inflater.inflate(R.layout.ttdownloader_item_permission, viewGroup, false);
            return new PermissionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PermissionViewHolder viewHolder, int i) {
            // In each pair, first is shown as the permission name and second as its description.
            final Pair<String, String> pair = permissions.get(i);
            viewHolder.nameView.setText(pair.first);
            viewHolder.descView.setText(pair.second);
        }

        @Override
        public int getItemCount() {
            return permissions.size();
        }

        class PermissionViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            TextView descView;

            /**
             * The two text views are looked up once per inflated row, so binding only sets text.
             */
            PermissionViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.permission_name);
                descView = itemView.findViewById(R.id.permission_desc);
            }
        }
    }
}
