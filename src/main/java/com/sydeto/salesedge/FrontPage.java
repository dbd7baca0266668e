/*
 * Builds the home dashboard from the role stored in Prefs. onCreateView inflates one layout that
 * holds every tile, then shows or hides tiles and makes this fragment the click listener of the
 * buttons that role may use. ASM and TM users are also sent straight on to DashBoardNg. onClick
 * switches on the tapped view's id and checks the role, FSR sale mode or app version where an
 * action depends on them. Each helper then builds an Intent, with the extras its screen needs, and
 * starts that activity. Some choices first go through an AlertDialog: route or territory, my or
 * main store, and whether to reload day-start data.
 */
package com.sydeto.salesedge;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * Home dashboard fragment. pref.getRole() picks which tiles are shown and wired, and onClick
 * sends each wired button to its screen. Only buttons given this listener respond to taps.
 */
public class FrontPage  extends Fragment implements View.OnClickListener {
    public static final int CALL_GALLERY=13;

    /**
     * onCreateView assigns this only in the fallback role branch. Under every other role it stays
     * null on a new fragment.
     */
    public Button targetBtn;


    public Toolbar dbToolbar;


	/**
	 * Holds the role read by onCreateView and by onClick's stores_issue case. It is created in
	 * onCreateView and created again in getDayStart. onClick relies on it being set, which holds
	 * because buttons only get this listener inside onCreateView after pref is created.
	 */
	private Prefs pref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View mainView = inflater.inflate(R.layout.activity_front,container,false);
        pref=new Prefs(getActivity());

        // Reset to 0 every time the view is created, whatever the role.
        pref.setSurveyFlag(0);
        // DTO, co-admin and admin share one setup. The sales and stock buttons get listeners,
        // receive_stock and deli_payments are wired, and receive_stock is made visible. Target
        // sales and the delivery invoice and outlet buttons are removed.
        if (pref.getRole() == Perms.ROLE_DTO ||pref.getRole() ==Perms.ROLE_COADMIN||pref.getRole() ==Perms.ROLE_ADMIN) {
            Button to=mainView.findViewById(R.id.stores_issue);
            to.setOnClickListener(this);
            Button rcv=mainView.findViewById(R.id.receive_stock);
            rcv.setOnClickListener(this);
            rcv.setVisibility(View.VISIBLE);

            Button sls=mainView.findViewById(R.id.numbers);
            sls.setOnClickListener(this);
            Button orderbtn=mainView.findViewById(R.id.orderbtn);
            orderbtn.setOnClickListener(this);
            Button promobtn=mainView.findViewById(R.id.promobtn);
            promobtn.setOnClickListener(this);
            Button outletsbtn=mainView.findViewById(R.id.outletsbtn);
            outletsbtn.setOnClickListener(this);
            Button invoicesbtn=mainView.findViewById(R.id.invoicesbtn);
            invoicesbtn.setOnClickListener(this);
            Button xbtn=mainView.findViewById(R.id.xbtn);
            xbtn.setOnClickListener(this);
            Button pre=mainView.findViewById(R.id.presalesbtn);
            pre.setOnClickListener(this);
            Button stok=mainView.findViewById(R.id.stockbtn);
            stok.setOnClickListener(this);

            Button dis=mainView.findViewById(R.id.discountbtn);
            dis.setOnClickListener(this);

            Button daybtn=mainView.findViewById(R.id.daystartbtn);
            daybtn.setOnClickListener(this);
            Button deli_payments=mainView.findViewById(R.id.deli_payments);
            deli_payments.setOnClickListener(this);

            mainView.findViewById(R.id.targetsalesbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.deli_invoices).setVisibility(View.GONE);
            mainView.findViewById(R.id.deli_outlets).setVisibility(View.GONE);
        } else if (pref.getRole() == Perms.ROLE_DELIVERY) {
            // Delivery users get both delivery tile rows and four delivery buttons. Every sales,
            // stock, target and KPI button is set to GONE, so it takes no space in the layout.
            LinearLayout lwh = mainView.findViewById(R.id.shortcuts_tile_deli);
            lwh.setVisibility(View.VISIBLE);

            LinearLayout lwh2 = mainView.findViewById(R.id.shortcuts_tile_deli2);
            lwh2.setVisibility(View.VISIBLE);
            Button daybtn = mainView.findViewById(R.id.deli_invoices);
            daybtn.setOnClickListener(this);
            Button daybtn2 = mainView.findViewById(R.id.deli_outlets);
            daybtn2.setOnClickListener(this);
            Button daybtn3 = mainView.findViewById(R.id.deli_payments);
            daybtn3.setOnClickListener(this);
            Button daybtn4 = mainView.findViewById(R.id.deli_loads);
            daybtn4.setOnClickListener(this);
            mainView.findViewById(R.id.orderbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.promobtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.outletsbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.invoicesbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.xbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.presalesbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.stockbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.discountbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.daystartbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.targetsalesbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.stores_issue).setVisibility(View.GONE);
            mainView.findViewById(R.id.numbers).setVisibility(View.GONE);
            // These two are made visible explicitly, whatever their default in the layout.
            mainView.findViewById(R.id.deli_payments).setVisibility(View.VISIBLE);
            mainView.findViewById(R.id.deli_loads).setVisibility(View.VISIBLE);
        } else if(pref.getRole() ==Perms.ROLE_WH){
            // Warehouse users see only the warehouse row with its bin, pick and put-away buttons.
            // getPicklist and getPutaway further gate pick and put-away by the active sales group.
            LinearLayout lwh = mainView.findViewById(R.id.shortcuts_wh);
            lwh.setVisibility(View.VISIBLE);
            Button wh_bin = mainView.findViewById(R.id.wh_bin);
            wh_bin.setOnClickListener(this);
            Button wh_pick = mainView.findViewById(R.id.wh_pick);
            wh_pick.setOnClickListener(this);
            Button wh_put = mainView.findViewById(R.id.wh_put);
            wh_put.setOnClickListener(this);
            mainView.findViewById(R.id.orderbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.promobtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.outletsbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.invoicesbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.xbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.presalesbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.stockbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.discountbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.daystartbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.targetsalesbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.stores_issue).setVisibility(View.GONE);
            mainView.findViewById(R.id.numbers).setVisibility(View.GONE);
            mainView.findViewById(R.id.deli_invoices).setVisibility(View.GONE);
            mainView.findViewById(R.id.deli_outlets).setVisibility(View.GONE);
        } else if((pref.getRole()==Perms.ROLE_ASM)||(pref.getRole()==Perms.ROLE_TM)){
            // ASM and TM users get no listener on any button here. The shortcut tiles and sales
            // buttons are hidden.
            LinearLayout lldeli = mainView.findViewById(R.id.shortcuts_tile_deli);
            lldeli.setVisibility(View.GONE);

            LinearLayout linearLayout = mainView.findViewById(R.id.shortcuts_tile_tm);
            linearLayout.setVisibility(View.GONE);
            LinearLayout issueLL = mainView.findViewById(R.id.shortcuts_tile_stores);
            issueLL.setVisibility(View.GONE);
            mainView.findViewById(R.id.stores_issue).setVisibility(View.GONE);
            mainView.findViewById(R.id.orderbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.promobtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.outletsbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.invoicesbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.xbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.presalesbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.stockbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.discountbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.daystartbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.targetsalesbtn).setVisibility(View.GONE);
            mainView.findViewById(R.id.deli_payments).setVisibility(View.GONE);
            // This is started from onCreateView, so each new creation of this view, for example
            // after a configuration change, launches DashBoardNg again.
            Intent ng = new Intent(getActivity(), DashBoardNg.class);
            startActivity(ng);

        } else{
            // Every role not matched above, FSR included, gets the stores tile, the sales and
            // stock buttons, and the target sales button, which is kept in targetBtn.
            LinearLayout issueLL = mainView.findViewById(R.id.shortcuts_tile_stores);
            issueLL.setVisibility(View.VISIBLE);
            Button to=mainView.findViewById(R.id.stores_issue);
            to.setOnClickListener(this);

            Button sls=mainView.findViewById(R.id.numbers);
            sls.setOnClickListener(this);
            Button orderbtn=mainView.findViewById(R.id.orderbtn);
            orderbtn.setOnClickListener(this);
            Button promobtn=mainView.findViewById(R.id.promobtn);
            promobtn.setOnClickListener(this);
            Button outletsbtn=mainView.findViewById(R.id.outletsbtn);
            outletsbtn.setOnClickListener(this);
            Button invoicesbtn=mainView.findViewById(R.id.invoicesbtn);
            invoicesbtn.setOnClickListener(this);
            Button xbtn=mainView.findViewById(R.id.xbtn);
            xbtn.setOnClickListener(this);
            Button pre=mainView.findViewById(R.id.presalesbtn);
            pre.setOnClickListener(this);
            Button stok=mainView.findViewById(R.id.stockbtn);
            stok.setOnClickListener(this);
            Button dis=mainView.findViewById(R.id.discountbtn);
            dis.setOnClickListener(this);
            Button daybtn=mainView.findViewById(R.id.daystartbtn);
            daybtn.setOnClickListener(this);
            Button tpayments=mainView.findViewById(R.id.deli_payments);
            tpayments.setOnClickListener(this);

            targetBtn=mainView.findViewById(R.id.targetsalesbtn);
            targetBtn.setOnClickListener(this);
            mainView.findViewById(R.id.deli_invoices).setVisibility(View.GONE);
            mainView.findViewById(R.id.deli_outlets).setVisibility(View.GONE);
            mainView.findViewById(R.id.deli_payments).setVisibility(View.GONE);
            // numbers keeps its listener, but INVISIBLE still reserves its layout space, and its
            // text is cleared. stores_issue is relabelled. onClick sends an FSR from it to
            // IssueList with the request flag, and any other role in this branch to TMIssueList.
            mainView.findViewById(R.id.numbers).setVisibility(View.INVISIBLE);
            sls.setText("");
            to.setText("Request Stock");
        }
        return mainView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


@Override
public void onClick(View view) {
    // A new Prefs is read on each tap for the sale mode, active operation and version. The
    // stores_issue role check uses the pref field instead.
    Prefs prefs=new Prefs(getActivity());
    int fsrsalesmode =prefs.getActiveFSRSaleMode();
    switch (view.getId()) {
        case R.id.stores_issue:
            // Only ROLE_FSR goes to issueStocks. Every other role that can tap this button, DTO
            // and admin included, goes to tmIssueStocks.
            if (pref.getRole() == Perms.ROLE_FSR) {
                issueStocks();
            }else{
                tmIssueStocks();
            }
            break;

        case R.id.receive_stock:
            receiveStocks();
            break;
        case R.id.tm_users:
            viewKpis();
        	break;
        case R.id.tm_maps:
            findUser();
            break;
        case R.id.wh_pick:
            getPicklist();
            break;
        case R.id.wh_put:
            getPutaway();
            break;
        case R.id.wh_bin:
            getBins();
            break;
        case R.id.deli_loads:
            viewLoadingSheet();
            break;

        case R.id.numbers:

            viewNumbers();
            break;
        case R.id.orderbtn:
            // Van sales need FSR sale mode 1 or 2, and pre sales (below) need 0 or 2. So mode 2
            // allows both, mode 1 allows only orders and mode 0 allows only pre sales. Any other
            // value blocks both with a toast.
            if (fsrsalesmode == 1 || fsrsalesmode == 2) {
                Toast.makeText(getActivity(), "if promotions are running, refresh Discounts/Offers", Toast.LENGTH_LONG).show();
                // Active operation 0 goes with action 1 for a van sale. Pre sales use operation 1
                // and action 2, and delivery outlets use -1 for both. The operation is stored
                // before the dialog opens, so it is set even if the user backs out.
                prefs.setActiveOperation(0);
                startSales(1);
            } else {
                Toast.makeText(getActivity(), "Not enabled for van sales", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.deli_outlets:
            prefs.setActiveOperation(-1);
            selectDeliRoute(-1);
            break;
        case R.id.outletsbtn:
            mapOutlets();
            break;
        case R.id.invoicesbtn:
            viewInvoices();
            break;
        case R.id.deli_invoices:
            viewDInvoices();
            break;
        case R.id.xbtn:
            // App version 4 opens the daily FSR report. Any other version opens KeyPIActivity
            // through getDayPerfomance, whose from and to bounds are equal.
            if(prefs.getVersion()==4){
                getFSRReport();
            }else {
                getDayPerfomance();
            }
            break;
        case R.id.deli_payments:
            viewPayments();
            break;
        case R.id.promobtn:
            showPriceList();
            break;
        case R.id.presalesbtn:
            if (fsrsalesmode == 0 || fsrsalesmode == 2) {
                prefs.setActiveOperation(1);
                startSales(2);
            } else {
                Toast.makeText(getActivity(), "Not enabled for pre sales", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.stockbtn:
            getStockDialog();
            break;
        case R.id.discountbtn:
            getDiscounts();
            break;
        case R.id.daystartbtn:
            getDayStart();
            break;
        case R.id.targetsalesbtn:
            if(prefs.getVersion()==4){

            }else {
                getMTDPerfomance();
            }
            break;


    }
}
    /**
     * This is the same screen getPicklist opens. The only difference in the intent is the DISPATCH
     * extra of 1.
     */
    private void viewLoadingSheet(){
        Intent dispatchIntent =new Intent(getActivity(),PickList.class);
        dispatchIntent.putExtra("DISPATCH",1);
        startActivity(dispatchIntent);
    }
    private void getBins() {
        Intent usersIntent =new Intent(getActivity(),MaintenanceActivity.class);
        startActivity(usersIntent);
    }

    /**
     * Only the STORE_PICKER group is blocked. Any other value, null included, opens PutAwayList,
     * since TextUtils.equals returns false when exactly one side is null. getPicklist mirrors this
     * with STORE_PUTAWAY, so each group is kept out of the other's screen.
     */
    private void getPutaway() {
        if (!TextUtils.equals(pref.getActiveSalesGroup(), "STORE_PICKER")) {
            Intent usersIntent = new Intent(getActivity(), PutAwayList.class);
            startActivity(usersIntent);
        }
        else{
            Toast.makeText(getActivity(),"You role is picking operator, ask admin to change",Toast.LENGTH_LONG).show();
        }
    }

    private void getPicklist() {
        if (!TextUtils.equals(pref.getActiveSalesGroup(), "STORE_PUTAWAY")) {
            Intent usersIntent = new Intent(getActivity(), PickList.class);
            startActivity(usersIntent);
        }
        else{
            Toast.makeText(getActivity(),"You role is putaway operator,ask admin to change",Toast.LENGTH_LONG).show();
        }
    }

    private void viewKpis() {
	    Intent usersIntent =new Intent(getActivity(),UsersList.class);
	    startActivity(usersIntent);


    }

    /**
     * Sends the range Reli.getMonthStart() to Reli.getMonthDay() with apiurl getTMKPI and TM set
     * to 1. getMTDPerfomance sends the same range with getKPI and no TM extra.
     */
    private void viewNumbers() {
        Intent usersIntent =new Intent(getActivity(),KeyPIActivity.class);
        usersIntent.putExtra("from", Reli.getMonthStart());
        usersIntent.putExtra("to", Reli.getMonthDay());
        usersIntent.putExtra("apiurl","getTMKPI");
        usersIntent.putExtra("TM",1);
        startActivity(usersIntent);
    }

    private void receiveStocks(){
		 Intent stockIntent=new Intent(getActivity(), AcceptList.class);
	 	 startActivity(stockIntent);
    }

    /**
     * onClick calls this only for ROLE_FSR, so on that path the request extra of 1 is always
     * added.
     */
    private void issueStocks(){
		 Intent stockIntent=new Intent(getActivity(), IssueList.class);
         if (pref.getRole() == Perms.ROLE_FSR) {
             stockIntent.putExtra("request", 1);
         }
	 	 startActivity(stockIntent);
    }
    private void tmIssueStocks(){
		 Intent stockIntent=new Intent(getActivity(), TMIssueList.class);
	 	 startActivity(stockIntent);
    }
    private void notAuth(){
    	Toast.makeText(getActivity(),"not in use",Toast.LENGTH_SHORT).show();
    }

    /**
     * ACTION 1 is passed for the user's own store and 2 for the main store, as chosen in
     * getStockDialog.
     */
    private void getStocks(int stockAction) {
		 Intent stockIntent=new Intent(getActivity(), StockActivity.class);
		 stockIntent.putExtra("ACTION", stockAction);
	 	 startActivity(stockIntent);
    }

    private void getDiscounts() {
		 Intent dIntent=new Intent(getActivity(), DiscountsActivity.class);
	 	 startActivity(dIntent);
    }



    private void viewInvoices() {
        Intent addOutletIntent=new Intent(getActivity(), WorkBench.class);
        startActivity(addOutletIntent);
    }
    private void viewPayments(){
        Intent payIntent=new Intent(getActivity(), Payment.class);
        startActivity(payIntent);
    }
    private void viewDInvoices() {
        Intent addOutletIntent=new Intent(getActivity(), Invoices.class);
        startActivity(addOutletIntent);
    }

    private void mapOutlets() {
        Intent addOutletIntent=new Intent(getActivity(), OutletsList.class);
        startActivity(addOutletIntent);
    }
    
    private void getFSRReport(){
   	 	Intent xIntent=new Intent(getActivity(), DailyActivity.class);
   	 	startActivity(xIntent);
       }
    
    private void showPriceList() {
	    Intent pIntent =new Intent(getActivity(), CompanyProductsActivity.class);
        pIntent.putExtra("FROMDASHBOARD",1);
	    startActivity(pIntent);
    }

	/**
	 * Territory, the negative button, leads to selectRegion, and Route, the positive one, leads to
	 * selectRoute. Both pass action through unchanged: 1 from the order button, 2 from pre sales.
	 * Dismissing the dialog starts neither.
	 */
	private void startSales(final int action) {
		new AlertDialog.Builder(getActivity())
		.setTitle(R.string.select_outlet_from_route_or_territory_)
		.setNegativeButton(R.string.territory,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        selectRegion(action);
                    }
                })
		.setPositiveButton(R.string.route,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        selectRoute(action);
                    }
                })
		.setIcon(R.drawable.ic_launcher).show();
	}



    /**
     * Sale mode 0 goes straight to getStocks(1). Any other mode asks first, and My store sends 1
     * while Main store sends 2. This reads getActiveSaleMode, not the FSR sale mode that onClick
     * uses.
     */
    private void getStockDialog() {
        if(pref.getActiveSaleMode() == 0) {
            getStocks(1);
        }else{
			new AlertDialog.Builder(getActivity())
			.setTitle(R.string.select_store)
			.setNegativeButton(R.string.my_store,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
					    	getStocks(1);
						}
					})
			.setPositiveButton(R.string.main_store,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							getStocks(2);
						}
					})
			.setIcon(R.drawable.ic_launcher).show();
        }
    }
    
    
   
    
    
	protected void showMap() {
		Intent mapIntent =new Intent(getActivity(),MapActivity.class);
		startActivity(mapIntent);
		
	}


    /**
     * CountyActivity gets the same ACTION extra that RoutesActivity gets, plus REGIONACTION, which
     * is always 1.
     */
    private void selectRegion(int action) {
        Intent taxicoin=new Intent(getActivity(), CountyActivity.class);
        taxicoin.putExtra("REGIONACTION", 1);
        taxicoin.putExtra("ACTION", action);
        startActivity(taxicoin);
    }
    
    private void selectRoute(int action) {
        Intent taxicoin=new Intent(getActivity(), RoutesActivity.class);
        taxicoin.putExtra("ACTION", action);
        startActivity(taxicoin);
    }
    /**
     * onClick calls this only with -1, the same value it stores as the active operation just
     * before.
     */
    private void selectDeliRoute(int action) {
        Intent taxicoin=new Intent(getActivity(), DeliRoutes.class);
        taxicoin.putExtra("ACTION", action);
        startActivity(taxicoin);
    }

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	    
public void getMonthlyReport(){
    Intent month =new Intent(getActivity(),KpiActivity.class);
    startActivity(month);
}


/**
 * The range runs from Reli.getMonthStart() to Reli.getMonthDay() and uses the getKPI endpoint.
 * getDayPerfomance uses the same endpoint with both bounds set to Reli.getMonthDay().
 */
public void getMTDPerfomance(){
    Intent month =new Intent(getActivity(),KeyPIActivity.class);
	month.putExtra("from", Reli.getMonthStart());
    month.putExtra("to", Reli.getMonthDay());
	month.putExtra("apiurl","getKPI");
    startActivity(month);
}
public void findUser(){

		Intent map =new Intent(getActivity(),UsersMap.class);
		startActivity(map);

}
public void getDayPerfomance(){
    Intent month =new Intent(getActivity(),KeyPIActivity.class);
    month.putExtra("from", Reli.getMonthDay());
    month.putExtra("to", Reli.getMonthDay());
    month.putExtra("apiurl","getKPI");
    startActivity(month);
}

    /**
     * pref is replaced here by a new Prefs. Delivery users pass an empty argument to
     * OfflineHelper, and every other role passes fsr. The stored start date is set to
     * Reli.getDay() only when it differs. The reload prompt is shown either way, and nothing runs
     * until YES is tapped.
     */
    public void getDayStart() {
        Log.d("Uplift","download starting");
        pref = new Prefs(getActivity());
        String args = "";
        if(pref.getRole()==Perms.ROLE_DELIVERY){

        }else {
           args = "fsr";
        }
        if (!TextUtils.equals(pref.getActiveStartDate(), Reli.getDay())) {
            pref.setActiveStartDate(Reli.getDay());
        }
            getDayStartDialog("Do you want to reload data again?", "YES", args);

    }

    /**
     * action is only the positive button's label. YES creates a new OfflineHelper and executes it
     * with args as its single parameter. Cancel has an empty handler, so it just closes the
     * dialog.
     */
    protected void getDayStartDialog(String message, String action,final String args) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pos_alert)
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(action, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        OfflineHelper off =new OfflineHelper(getActivity());
                        off.execute(new String[] { args });
                    }
                })

                .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder.show();

    }



}
