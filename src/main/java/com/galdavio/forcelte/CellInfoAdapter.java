/*
 * Rows are built only from the CellInfoModel list; the CellInfo list only caps the row count. Each
 * row's click reports the position it was bound at to a listener that is optional and can be set
 * at any time.
 */
package com.galdavio.forcelte;

import android.content.Context;
import android.telephony.CellInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import models.CellInfoModel;

/**
 * One row per registered cell: its network, band and operator, then its ids, channel and signal.
 * The two lists are index-aligned; a value the cell does not report shows as unknownValue.
 */
public class CellInfoAdapter extends RecyclerView.Adapter<CellInfoAdapter.Holder> {

    /**
     * Gets the clicked row view and the adapter position that row was bound at.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Only read in getItemCount; row contents come from models.
     */
    private final ArrayList<CellInfo> cells;
    private final ArrayList<CellInfoModel> models;
    private final String titlePrefix;
    private final String unknownValue;
    /**
     * May stay null; every click checks it, so setting it later applies to rows already bound.
     */
    private ItemClickListener itemClickListener;

    public CellInfoAdapter(Context context, ArrayList<CellInfo> cells, ArrayList<CellInfoModel> models,
                           String titlePrefix, String unknownValue) {
        this.context = context;
        this.cells = cells;
        this.models = models;
        this.titlePrefix = titlePrefix;
        this.unknownValue = unknownValue;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_cell_info, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CellInfoModel model = models.get(position);
        // For example, with titlePrefix "Cell" and position 0 the title reads "Cell 1 · LTE ·
        // <band> · <operator>". The network type is printed as is, while band and operator go
        // through text().
        holder.title.setText(titlePrefix + " " + (position + 1) + " · " + model.getNetworkType() + " · "
                + text(model.getBand()) + " · " + text(model.getOperatorName()));
        // Every number goes through value(), so each field that is not reported shows unknownValue
        // instead of a sentinel number.
        holder.details.setText("CID " + value(model.getCid()) + "  LAC/TAC " + value(model.getLac())
                + "  PCI/PSC " + value(model.getPsc()) + "\nMCC/MNC " + value(model.getMcc()) + "/" + value(model.getMnc())
                + "  ARFCN " + value(model.getArfcn()) + "  " + value(model.getDbm()) + " dBm");
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The smaller size is used, so a shorter list never makes onBindViewHolder read past its
        // end. With 3 cells and 2 models, 2 rows show.
        return Math.min(cells.size(), models.size());
    }

    private String value(long number) {
        // Catches both sentinels: CellInfo.UNAVAILABLE (Integer.MAX_VALUE) arrives widened to
        // long, and CellInfo.UNAVAILABLE_LONG is Long.MAX_VALUE.
        return number == CellInfo.UNAVAILABLE || number == CellInfo.UNAVAILABLE_LONG ? unknownValue : String.valueOf(number);
    }

    private String text(String text) {
        // Null and empty text both show unknownValue.
        return text == null || text.isEmpty() ? unknownValue : text;
    }

    /**
     * Looks up the row's two text views once per inflated row, so binding does not search the view
     * tree again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView details;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.cell_row_title);
            details = itemView.findViewById(R.id.cell_row_details);
        }
    }
}
