/*
 * Lets the user choose a resource count on a three-number strip showing the value below, the
 * chosen value and the value above, moved by previous and next arrows. Taps step once. A long
 * press starts RepetitiveUpdater, which keeps stepping while the matching auto flag is set, and
 * lifting the finger clears that flag. Confirming stores the count in the shared static fields of
 * PlPrestaFormAccueilActivity, flags and saves the record, and returns to the form.
 */
package fr.seltetix.supervisionresponsable.planning.prestations;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionresponsable.R;
import fr.seltetix.supervisionresponsable.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionresponsable.obj.toolkit._DetailPrestation;
import fr.seltetix.supervisionresponsable.util.MyActivity;
import fr.seltetix.supervisionresponsable.util.TextViewSpBold;

public class PlPrestaFormNbResourcesActivity extends MyActivity {

    /**
     * The three numbers always move together, so previousNum is selectedNum - 1 and nextNum is
     * selectedNum + 1.
     */
    int previousNum, selectedNum, nextNum;
    /**
     * Read by RepetitiveUpdater on every tick; setting a flag starts a repeat chain, and clearing
     * it ends the chain at the next tick.
     */
    boolean autoIncrement = false;
    boolean autoDecrement = false;
    /**
     * Same 50 ms step that RepetitiveUpdater uses, about 20 steps per second.
     */
    private final long REPEAT_DELAY = 50;
    /**
     * Created during field initialisation on the UI thread, so posted updaters run on that thread
     * and may touch the views.
     */
    Handler repeatUpdateHandler = new Handler();
    private _DetailPrestation detailPrestation;
    // views ///////
    private TextViewSpBold tv_previous_num, tv_selected_num, tv_next_num;
    private ImageView img_previous_num, img_next_num;
    // Logger
    private String tagMonitor = "PlPrestaFormNbResources";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_presta_form_nb_resources);


        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tv_toolbar_title = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tv_toolbar_title.setText("");
        loadNotifToolbar(toolbar);
        LinearLayout lyt_toolbar_retour = (LinearLayout) toolbar.findViewById(R.id.lytRetour);
        lyt_toolbar_retour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // find ALl views by id
        findViewsById();

        // Process
        getDatasToParse();
        getSelectedPrestation();
        // The count always starts at 1 here, not at any value already stored for the record.
        initializeNum();
        cpt();
    }

    private void findViewsById() {
        tv_previous_num = (TextViewSpBold) findViewById(R.id.tv_previous_num);
        tv_selected_num = (TextViewSpBold) findViewById(R.id.tv_selected_num);
        tv_next_num = (TextViewSpBold) findViewById(R.id.tv_next_num);
        img_previous_num = (ImageView) findViewById(R.id.img_previous_num);
        img_next_num = (ImageView) findViewById(R.id.img_next_num);
    }

    // intialize the selected number
    public void initializeNum() {
        previousNum = 0;
        selectedNum = 1;
        nextNum = 2;
        showNum();
    }

    // used for getting the selection
    public void cpt() {
        img_next_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increment();
            }
        });

        img_next_num.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        // Returning true consumes the long press, so no click fires on release and
                        // no extra single step is added to the repeat.
                        autoIncrement = true;
                        repeatUpdateHandler.post(new RepetitiveUpdater(PlPrestaFormNbResourcesActivity.this));
                        return true;
                    }
                }
        );

        img_next_num.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the view still handle clicks and long presses; this
                // listener only watches for the finger lifting to stop auto-increment.
                if ((event.getAction() == MotionEvent.ACTION_UP) && autoIncrement) {
                    autoIncrement = false;
                }
                return false;
            }
        });

        img_previous_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decrement();
            }
        });

        img_previous_num.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        autoDecrement = true;
                        repeatUpdateHandler.post(new RepetitiveUpdater(PlPrestaFormNbResourcesActivity.this));
                        return true;
                    }
                }
        );

        img_previous_num.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same release handling, for the decrement chain.
                if ((event.getAction() == MotionEvent.ACTION_UP) && autoDecrement) {
                    autoDecrement = false;
                }
                return false;
            }
        });
    }

    // increment number
    public void increment() {

        previousNum++;
        selectedNum++;
        nextNum++;

        tv_previous_num.setText(String.valueOf(previousNum));
        tv_selected_num.setText(String.valueOf(selectedNum));
        tv_next_num.setText(String.valueOf(nextNum));

    }

    // decrement number
    public void decrement() {
        // The bound keeps previousNum at 0 or more, so the chosen count never drops below 1; at
        // 0/1/2 a decrement changes nothing.
        if (previousNum > 0) {
            previousNum--;
            selectedNum--;
            nextNum--;

            tv_previous_num.setText(String.valueOf(previousNum));
            tv_selected_num.setText(String.valueOf(selectedNum));
            tv_next_num.setText(String.valueOf(nextNum));
        }
    }

    // Show the current number selected
    public void showNum() {
        tv_previous_num.setText("" + previousNum);
        tv_selected_num.setText("" + selectedNum);
        tv_next_num.setText("" + nextNum);
    }

    /** Action*/
    public void goToPlPrestationForm() {
        Intent intent;
        intent = new Intent(this, PlPrestaFormAccueilActivity.class);
        PlPrestaFormAccueilActivity.getDatasToPutExtra(intent);
        startActivity(intent);
        finish();
    }

    // back and update the current prestation
    public void updatePrestationAndGoToForm(View v) {
        // Takes the middle number; the record is flagged and saved on every confirm, even when the
        // count is unchanged.
        PlPrestaFormAccueilActivity.presta_nbResources = selectedNum;
        detailPrestation.setIsToSend(1);
        SQLiteDatabaseHandler.getInstance(null).updateDetailPrestation(detailPrestation);

        goToPlPrestationForm();
    }

    // get the related ressource
    public void getSelectedPrestation() {
        if (PlPrestaFormAccueilActivity.presta_detailPrestationId > 0) {
            this.detailPrestation = SQLiteDatabaseHandler.getInstance(this).getDetailPrestationById(PlPrestaFormAccueilActivity.presta_detailPrestationId);
        }
    }

    // getting related datas
    public void getDatasToParse() {
        try {
            // Exceptions while reading extras are swallowed, leaving the shared fields as they
            // were.
            PlPrestaFormAccueilActivity.getDatasToGetExtras(getIntent());
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
