/*
 * List adapter for one wall tab. The constructor starts a LoadTask given this adapter, the item id
 * and the loading view, and makes a tap on a list item act as a tap on that row's state button.
 * getView builds or reuses a BannerItemView for each AdTag. It sets the row's text and icon, and
 * sets the state button from the wall's adStatus and activeDownloads maps.
 */
package android.view;

import android.content.Context;
import android.widget.BaseAdapter;

import com.adwall.sdk.core.image.ImageLoader;
import com.adwall.sdk.core.model.AdState;
import com.adwall.sdk.core.model.AdTag;

import java.util.ArrayList;

// 列表数据适配;
class OfferAdapter extends BaseAdapter {
	Context context;
	ArrayList items;
	ImageLoader imageLoader;
	String pointsFormat;
	final AdWallView host;
	/** The tab whose offers this adapter lists. */
	final int itemId;

	@SuppressWarnings("unchecked")
	OfferAdapter(AdWallView host, int itemId, final LoadingListView loadingView) {
		this.host = host;
		this.itemId = itemId;
		this.context = host.getContext();
		LoadTask task = new LoadTask(host, this, itemId, loadingView);
		task.execute();
		imageLoader = ImageLoader.getInstance(context);
		pointsFormat = "+%s积分";
		loadingView.listView.setOnItemClickListener(new OfferClickListener(this));
	}

	@Override
	public int getCount() {
		// Zero while items is null, which gives an empty list.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end gives null instead of throwing; negative positions are not
		// checked.
		return getCount() > position ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BannerItemView row;
		if (convertView == null) {
			row = new BannerItemView(context);
		} else {
			row = (BannerItemView) convertView;
		}
		AdTag offer = (AdTag) items.get(position);
		// Lets DownloadReceiver find this offer's page by its ad id.
		host.pagePositions.put(offer.adId, host.pagePositions.get(itemId));
		imageLoader.load(null, offer.iconUrl, row.iconView, null);
		row.titleView.setText(offer.title);
		row.priceView.setText(offer.price);
		row.descView.setText(offer.description);
		row.bonusView.setText(String.format(pointsFormat, offer.points));
		row.stateButton.setTag(offer);
		row.stateButton.setOnClickListener(host.itemClickListener);
		// An ad with no stored state shows the download button. Otherwise activeDownloads chooses
		// between progress, paused and the plain status.
		AdState state = (AdState) host.adStatus.get(offer.adId);
		// 初始化各个按钮的状态;
		if (state != null) {
			row.stateButton.setState(state.status);
			Boolean hasActivity = (Boolean) host.activeDownloads.get(offer.packageName);
			if (hasActivity != null) {
				if (hasActivity) { // 正在下载，显示下载进度
					// Example: 2500 downloaded of 10000 gives 25%; the value is capped at 100 when
					// downloaded passes size.
					int percent = Math.round((float) state.downloaded / (float) state.size * 100);
					row.stateButton.setText(Math.min(100, percent) + "%");
				} else {
					row.stateButton.setState(DownloadStateButton.STATE_PAUSED);
				}
			} else {
				if (state.status == DownloadStateButton.STATE_OPEN) { // 可打开时显示另一积分数额
					row.bonusView.setText(String.format(pointsFormat, offer.pointsAlt));
				}
			}
		} else {
			row.stateButton.setState(DownloadStateButton.STATE_DOWNLOAD);
		}
		// Applied after everything else, so a reused row hides the bonus again even if it was set
		// above.
		if (!host.showPoints)
			row.hideBonus();
		return row;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
