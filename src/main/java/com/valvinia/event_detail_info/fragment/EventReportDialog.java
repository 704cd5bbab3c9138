/*
 * Builds a bottom-sheet form for reporting a problem with an event, made of five checkboxes with
 * tappable labels and a free-text field. The check1..check5 flags record which box is selected,
 * and check_box redraws the checkboxes from those flags. Together, the listeners and label clicks
 * make the boxes behave like one-choice radio buttons. On submit, the chosen label and the text
 * are packed into a Bundle and posted to the Handler given to initView, and then the sheet closes.
 * initView must run before any other method, because it creates every view they touch.
 */
package com.valvinia.event_detail_info.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.valvinia.R;
import com.valvinia.utils.StringChecker;

import java.util.ArrayList;

public class EventReportDialog implements View.OnClickListener {
    TextView textView1,textView2,textView3,textView4,textView5,error_message;
    CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5;
    EditText messageTxt;
    /**
     * The checkbox listeners and label clicks each set exactly one of these flags true and the
     * rest false; all start false, meaning nothing is selected.
     */
    boolean check1=false,check2=false,check3=false,check4=false,check5=false;
    Button submitBtn;
    BottomSheetDialog bottomSheetDialog;
    Handler handler;
    public void initView(Context context, Handler handler){
        bottomSheetDialog=new BottomSheetDialog(context);

        // The layout is inflated with a null parent because the sheet has no container yet;
        // setContentView attaches it.
        @SuppressLint("InflateParams") View view= LayoutInflater.from(context).inflate(R.layout.event_report_error_view,null);
        bottomSheetDialog.setContentView(view);
        this.handler=handler;
        textView1=(TextView)view.findViewById(R.id.text_one);
        textView2=(TextView)view.findViewById(R.id.text_two);
        textView3=(TextView)view.findViewById(R.id.text_three);
        textView4=(TextView)view.findViewById(R.id.text_four);
        textView5=(TextView)view.findViewById(R.id.text_five);
        checkBox1=(CheckBox)view.findViewById(R.id.check_one);
        checkBox2=(CheckBox) view.findViewById(R.id.check_two);
        checkBox3=(CheckBox) view.findViewById(R.id.check_three);
        checkBox4=(CheckBox) view.findViewById(R.id.check_four);
        checkBox5=(CheckBox) view.findViewById(R.id.check_five);
        error_message=(TextView)view.findViewById(R.id.error_message);
        messageTxt =(EditText)view.findViewById(R.id.message_edit_txt);
        submitBtn=(Button)view.findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);
        textView5.setOnClickListener(this);
        // Forces the sheet fully open when it is shown, so the whole form is visible without
        // dragging; design_bottom_sheet is the container id that the Material bottom sheet uses.
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        // The listeners are attached after show; since the boxes start unchecked, no callback
        // fires during setup.
        bottomSheetDialog.show();

        // Checking box 1 moves the selection flag to it, while unchecking leaves the flags as they
        // were, so check_box turns it back on. Example: with box 1 selected, tapping it again
        // fires b=false, check1 stays true and the box is re-checked, so a selection can be moved
        // but not cleared. The setChecked calls inside check_box re-enter these listeners, but
        // flags only change when a box turns on, so the recursion settles.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    check1 = true;
                    check2 = false;
                    check3 = false;
                    check4 = false;
                    check5 = false;
                }
                check_box();
            }
        });

        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                {
                    check1=false;
                    check2=true;
                    check3=false;
                    check4=false;
                    check5=false;
                }
                check_box();
            }
        });

        checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                {
                    check1=false;
                    check2=false;
                    check3=true;
                    check4=false;
                    check5=false;
                }
                check_box();
            }
        });

        checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                {
                    check1=false;
                    check2=false;
                    check3=false;
                    check4=true;
                    check5=false;
                }
                check_box();
            }
        });

        checkBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                {
                    check1=false;
                    check2=false;
                    check3=false;
                    check4=false;
                    check5=true;
                }
                check_box();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
               case R.id.text_one:{

                    if (!check1)
                    {
                    if (checkBox1.isChecked()) {
                        checkBox1.setChecked(false);
                    } else
                     {
                         checkBox1.setChecked(true);
                         check1 = true;
                         check2 = false;
                         check3 = false;
                         check4 = false;
                         check5 = false;
                    }
                    }
                    break;
               }
            case R.id.text_two:{
                if (!check2)
                {
                    if (checkBox2.isChecked()) {
                        checkBox2.setChecked(false);
                    } else
                    {
                        checkBox2.setChecked(true);
                        check1 = false;
                        check2 = true;
                        check3 = false;
                        check4 = false;
                        check5 = false;
                    }
                }

                break;
            }
            case R.id.text_three:{
                if (!check3)
                {
                    if (checkBox3.isChecked()) {
                        checkBox3.setChecked(false);
                    } else
                    {
                        checkBox3.setChecked(true);
                        check1 = false;
                        check2 = false;
                        check3 = true;
                        check4 = false;
                        check5 = false;
                    }
                }

                break;
            }
            case R.id.text_four:{

                if (!check4)
                {
                    if (checkBox4.isChecked()) {
                        checkBox4.setChecked(false);
                    } else
                    {
                        checkBox4.setChecked(true);
                        check1 = false;
                        check2 = false;
                        check3 = false;
                        check4 = true;
                        check5 = false;
                    }
                }

                break;
            }
            case R.id.text_five:{
                if (!check5)
                {
                    if (checkBox5.isChecked()) {
                        checkBox5.setChecked(false);
                    } else
                    {
                        checkBox5.setChecked(true);
                        check1 = false;
                        check2 = false;
                        check3 = false;
                        check4 = false;
                        check5 = true;
                    }
                }
                break;
            }
            case R.id.submit_btn:
            SubmitCall();

            break;
        }
        check_box();
    }
    /**
     * Copies the flags onto the checkboxes: the box whose flag is true is checked and the other
     * four are cleared, while with all flags false nothing changes. Each setChecked that actually
     * changes a box re-enters that box's listener.
     */
    void check_box()
    {
        if (check1) {
            checkBox1.setChecked(true);
            checkBox2.setChecked(false);
            checkBox3.setChecked(false);
            checkBox4.setChecked(false);
            checkBox5.setChecked(false);
        }
        if (check2) {
            checkBox2.setChecked(true);
            checkBox1.setChecked(false);
            checkBox3.setChecked(false);
            checkBox4.setChecked(false);
            checkBox5.setChecked(false);
        }
        if (check3) {
            checkBox3.setChecked(true);
            checkBox1.setChecked(false);
            checkBox2.setChecked(false);
            checkBox4.setChecked(false);
            checkBox5.setChecked(false);
        }
        if (check4) {
            checkBox4.setChecked(true);
            checkBox1.setChecked(false);
            checkBox2.setChecked(false);
            checkBox3.setChecked(false);
            checkBox5.setChecked(false);
        }
        if (check5) {
            checkBox5.setChecked(true);
            checkBox1.setChecked(false);
            checkBox2.setChecked(false);
            checkBox3.setChecked(false);
            checkBox4.setChecked(false);
        }

    }


    /**
     * Free text is optional unless box 5 (other information) is checked. In that case a blank
     * message shows the error and focuses the field without sending anything; otherwise blank text
     * is sent as an empty description.
     */
    void SubmitCall()
    {
        Bundle bundle=new Bundle();
        if (StringChecker.isNotBlank(messageTxt.getText().toString()))
        {
            bundle.putString("description", messageTxt.getText().toString());
            error_message.setVisibility(View.GONE);
        }
        else
        {
            if (checkBox5.isChecked())
            {
                error_message.setVisibility(View.VISIBLE);
                messageTxt.requestFocus();
                return;
            }
            else {
                bundle.putString("description", "");
            }

        }
        // With no box selected, CheckBoxData returns null, and that case is sent as the JSON "[]"
        // so the receiver always gets an array string.
        String error_type=CheckBoxData();
        if (StringChecker.isNotBlank(error_type)) {
            bundle.putString("error_type", error_type);

        }
        else {
            bundle.putString("error_type", "[]");
        }
        // Nothing is sent, and the sheet stays open, when no box is ticked and the text is blank.
        // Message.obtain(handler) sets the target, so sendToTarget delivers the Bundle to that
        // Handler, with arg1 set to 1191.
        if (StringChecker.isNotBlank(error_type) || StringChecker.isNotBlank(messageTxt.getText().toString())) {
            Message message = Message.obtain(handler);
            message.setData(bundle);
            message.arg1 = 1191;
            message.sendToTarget();
            bottomSheetDialog.dismiss();
        }

    }
    /**
     * Collects the labels of the checked boxes in box order and serialises them with Gson; for
     * example, box 2 alone gives ["Venue"]. Returns null rather than "[]" when the list is empty,
     * and SubmitCall handles that case.
     */
    String CheckBoxData()
    {
        Gson gson=new Gson();
        ArrayList<String>  arrayList=new ArrayList<>();
        arrayList.clear();
        if (checkBox1.isChecked())
        {
            arrayList.add("Event Date");
        }
        if (checkBox2.isChecked())
        {
            arrayList.add("Venue");
        }
        if (checkBox3.isChecked())
        {
            arrayList.add("Organizer");
        }
        if (checkBox4.isChecked())
        {
            arrayList.add("Event not happening");
        }
        if (checkBox5.isChecked())
        {
            arrayList.add("other information");
        }
        if (arrayList.size()>0)
        {
            return  gson.toJson(arrayList);
        }
        else return  null;
    }

}
