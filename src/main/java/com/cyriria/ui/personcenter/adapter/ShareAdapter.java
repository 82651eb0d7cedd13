/*
 * Feeds a RecyclerView with share entries, each showing an icon and a label taken from a string
 * resource, and reports taps to a listener along with a dialog reference. Callers fill the list
 * through addData, which appends without any notify call. setListener must be called before a row
 * is tapped, because the click lambda calls mListener directly. setDialog supplies the dialog
 * passed back on each tap; it stays null if never set.
 */
package com.cyriria.ui.personcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyriria.mutil.R;
import com.cyriria.ui.base.MJBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

	private Context context;
	private List<ShareItemData> mData = new ArrayList<>();
	private MetrialDialogItemClick mListener;
	private MaterialDialog mDialog;

	public ShareAdapter(Context context) {
		this.context = context;
	}

	/*
	 * 设置引用的Dialog
	 * */
	public void setDialog(MaterialDialog dialog){
		this.mDialog = dialog;
	}
	/*
	 * 设置监听
	 * */
	public void setListener(MetrialDialogItemClick listener){
		this.mListener = listener;
	}
	@Override
	public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_umeng_shared, parent, false);
		return new ShareViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ShareViewHolder holder, final int position) {
		ShareItemData data = mData.get(position);
		holder.icon.setImageResource(data.iconId);
		// name is an int, so setText treats it as a string resource id rather than literal text.
		holder.name.setText(data.name);

		// The lambda captures the position at bind time, and the listener receives that index into
		// mData.
		holder.itemView.setOnClickListener(view -> mListener.onItemClick(mDialog, position));

	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	public void addData(ShareItemData data) {
		mData.add(data);
	}

    public interface MetrialDialogItemClick{
		void onItemClick(MaterialDialog dialog, int position);
	}

	public static class ShareItemData {
		public int iconId;
		public int name;

		/**
		 * The constructor takes the name first and the iconId second, the reverse of the field
		 * order.
		 */
		public ShareItemData(int name, int iconId) {
			this.name = name;
			this.iconId = iconId;
		}
	}

	static class ShareViewHolder extends MJBaseViewHolder {
		@BindView(R.id.iv_share_icon)
		ImageView icon;

		@BindView(R.id.tv_share)
		TextView name;

		public ShareViewHolder(View itemView) {
			super(itemView);
		}
	}
}
