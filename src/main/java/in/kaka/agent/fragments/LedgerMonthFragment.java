/*
 * Shows one month's ledger summary as a pager page: a month label, a teacher count and a total
 * amount. newInstance stores the position and the month info in the arguments, onCreate reads them
 * back and initViews binds them. The fragment therefore has to be built through newInstance before
 * it is created.
 */
package in.kaka.agent.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import in.kaka.agent.R;
import in.kaka.agent.models.AgentFundLedgerInfo;
import in.kaka.lib.fragments.base.StateFragment;

public class LedgerMonthFragment extends StateFragment {
    private TextView numberView;
    private TextView amountView;
    private TextView contentView;

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static String ARG_INFO = "extra_fund_record_info";
    private static String ARG_POSITION = "extra_position";
    private int month;
    private int position;
    private AgentFundLedgerInfo info;

    public static LedgerMonthFragment newInstance(int position, AgentFundLedgerInfo info)

    {
        LedgerMonthFragment fragment = new LedgerMonthFragment();
        Bundle args = new Bundle();
        // Because the info is kept in the arguments, it survives the system recreating this
        // fragment.
        args.putSerializable(ARG_INFO, info);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
        info = (AgentFundLedgerInfo) getArguments().getSerializable(ARG_INFO);
        Logger.d("mMonth %d, mPosition  %d", month, position);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fund_ledger, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        amountView = findView(R.id.txtAmount);
        contentView = findView(R.id.txtContent);
        numberView = findView(R.id.txtNumber);

        // Inserts the month string into the month_fund_format resource text.
        contentView.setText(getString(R.string.month_fund_format, (info.getMonth())));
        bindLedgerInfo();
    }

    private void bindLedgerInfo()

    {
        // String.valueOf prints the raw values, so a count of 12 shows as 12.
        numberView.setText(String.valueOf(info.getTeacherCount()));
        amountView.setText(String.valueOf(info.getTotalAmount()));
    }

}
