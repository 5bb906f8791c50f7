/*
 * Adapts a list of cases to a ListView, with one button per case labelled with its history id and
 * case date. Rows reuse recycled views through a holder kept in the view tag. Each button starts
 * MainActivity with the patient id given to the constructor plus that case's history id and
 * patient name.
 */
package c.example.myapplication;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class PatientAdapter extends BaseAdapter {

	private List<Case> arrayList = new ArrayList<Case>();
	private Context mContext;
	private LayoutInflater inflater;
	private String PatientId;

	public PatientAdapter(Context context, List<Case> arrayList,
			String PatientId) {
		mContext = context;
		this.arrayList = arrayList;
		this.inflater = LayoutInflater.from(this.mContext);
		this.PatientId = PatientId;
	}

	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return this.arrayList != null ? this.arrayList.size() : 0;
	}

	public Object getItem(int position) {
		// Positions at or past the end give null instead of throwing.
		return getCount() > position ? this.arrayList.get(position) : null;
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder;
		// Inflate and look up the button only for a new row; a recycled row already carries its
		// holder in its tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.message_list_layout,
					parent, false);
			viewHolder = new ViewHolderItem();
			viewHolder.caseId = convertView.findViewById(R.id.caseId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderItem) convertView.getTag();
		}

		if (this.arrayList.get(position) != null) {

			viewHolder.caseId.setText(this.arrayList.get(position)
					.getHistoryId() + " " + this.arrayList.get(position).getCaseDate());
			final String caseId = this.arrayList.get(position)
					.getHistoryId();
			final String patientId = this.PatientId;
			final String patientName = this.arrayList.get(position).getPatientName();
			// The listener is replaced on every bind, so a recycled button opens the case it now
			// shows.
			viewHolder.caseId.setOnClickListener(new View.OnClickListener()
            {
            	@Override
                public void onClick(View v) {

                	 Intent i = new Intent(mContext,
                			 MainActivity.class);
                	 i.putExtra("patientId", patientId);
                	 i.putExtra("caseId", caseId);
                	 i.putExtra("patientName", patientName);
                	 // Needed because CaseList passes the application context, and starting an
                	 // activity from outside an activity needs a new task.
                	 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                	 mContext.startActivity(i);
                }
            });

		}
		return convertView;
	}

	static class ViewHolderItem {
		Button caseId;
	}

}
