/*
 * Shows a pricing list in which the first row is a header naming the pricing type. Every later row
 * shows info, a comment and an amount prefixed by amountType. Rows are recycled through a holder
 * kept as the view's tag. Because a reused view may have been either kind of row, getView sets
 * both sections' visibility on every call.
 */
package com.valvinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvinia.R;
import com.valvinia.model.PriceDetailModel;
import com.valvinia.utils.MyFonts;

import java.util.List;

public class PriceListAdapter extends ArrayAdapter<PriceDetailModel> {
    /**
     * The same list handed to super; getCount and getItem read it directly, so it must not be
     * null.
     */
    private List<PriceDetailModel> pricingList;
    private String amountType;
    private Context mContext;
    public PriceListAdapter(Context context, int textViewResourceId, List<PriceDetailModel> items,String amountType) {
        super(context, textViewResourceId, items);
        mContext = context;
        this.pricingList = items;
        this.amountType = amountType;
    }

    @Override
    public int getCount() {
        return pricingList.size();
    }

    @Override
    public PriceDetailModel getItem(int position) {
        return pricingList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PriceDetailModel model = pricingList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Views are looked up and fonts set only when a row is created; reused rows keep both
            // through the holder.
            convertView = inflater.inflate(R.layout.row_price_details, null);

            viewHolder = new ViewHolder();
            viewHolder.type=convertView.findViewById(R.id.tv_pricing_type);
            viewHolder.info=convertView.findViewById(R.id.tv_price_info);
            viewHolder.ll_pricing=convertView.findViewById(R.id.ll_pricing);
            viewHolder.ll_pricing_type=convertView.findViewById(R.id.ll_pricing_type);
            viewHolder.amount=convertView.findViewById(R.id.tv_price);
            viewHolder.comment=convertView.findViewById(R.id.tv_price_comment);

            if(MyFonts.getThinTypeFace(mContext)!=null) {
                viewHolder.type.setTypeface(MyFonts.getThinTypeFace(mContext));
                viewHolder.amount.setTypeface(MyFonts.getThinTypeFace(mContext));
                viewHolder.comment.setTypeface(MyFonts.getThinTypeFace(mContext));
                viewHolder.info.setTypeface(MyFonts.getThinTypeFace(mContext));
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Row 0 is the header. When it is the only row and its pricing is "Paid", "not_available"
        // or "-" ignoring case, both sections are hidden and the row shows nothing, as for a lone
        // "paid". A lone "Free", or a first row among several, shows the type section.
        if(position == 0){
            if(pricingList.size() == 1) {
                if (model.getPricing().equalsIgnoreCase("Paid")
                        || model.getPricing().equalsIgnoreCase("not_available")
                        || model.getPricing().equalsIgnoreCase("-")) {
                    // Each setVisibility is guarded by the current state, but the row ends in the
                    // same state either way.
                    if (viewHolder.ll_pricing_type.getVisibility() == View.VISIBLE)
                        viewHolder.ll_pricing_type.setVisibility(View.GONE);
                    if (viewHolder.ll_pricing.getVisibility() == View.VISIBLE)
                        viewHolder.ll_pricing.setVisibility(View.GONE);
                } else {
                    if (viewHolder.ll_pricing_type.getVisibility() == View.GONE)
                        viewHolder.ll_pricing_type.setVisibility(View.VISIBLE);
                    if (viewHolder.ll_pricing.getVisibility() == View.VISIBLE)
                        viewHolder.ll_pricing.setVisibility(View.GONE);
                }
            } else {
                if (viewHolder.ll_pricing_type.getVisibility() == View.GONE)
                    viewHolder.ll_pricing_type.setVisibility(View.VISIBLE);
                if (viewHolder.ll_pricing.getVisibility() == View.VISIBLE)
                    viewHolder.ll_pricing.setVisibility(View.GONE);
            }
            viewHolder.type.setText(model.getPricing());
        } else {
            // Detail rows hide the type section and show the pricing section, undoing header state
            // left on a reused view.
            if(viewHolder.ll_pricing_type.getVisibility() == View.VISIBLE)
                viewHolder.ll_pricing_type.setVisibility(View.GONE);
            if(viewHolder.ll_pricing.getVisibility() == View.GONE)
                viewHolder.ll_pricing.setVisibility(View.VISIBLE);
            viewHolder.info.setText(model.getInfo());
            viewHolder.comment.setText(model.getComment());
            // With amountType "USD" and amount 150 the text is "USD 150"; with a null amountType
            // only the amount is shown.
            if(amountType != null)
                viewHolder.amount.setText(amountType+" "+model.getAmount());
            else viewHolder.amount.setText(model.getAmount());
        }
        return convertView;
    }

    public class ViewHolder{
        public TextView type,info,amount,comment;
        public LinearLayout ll_pricing;
        public LinearLayout ll_pricing_type;
    }
}
