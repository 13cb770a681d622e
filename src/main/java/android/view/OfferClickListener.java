/*
 * Treats a tap anywhere on a list row as a tap on that row's state button, so both run the same
 * click handler.
 */
package android.view;

import android.widget.AdapterView;

class OfferClickListener implements AdapterView.OnItemClickListener {
	final OfferAdapter adapter;

	OfferClickListener(OfferAdapter host) {
		this.adapter = host;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		BannerItemView row = (BannerItemView) view;
		row.stateButton.performClick();
	}
}
