/*
 * Turns the scratch-list reply, whose contacts and car numbers come as JSON text, into
 * ScratchInfoModel rows and loads them into the owner's scratchList and adapter. The page index is
 * captured when the listener is built, so a reply is applied to the page that was requested even
 * if the owner's pageIndex has moved on by the time it arrives. Each reply item is copied field by
 * field into a new model, and its two text fields are parsed into lists of OtherSideContact and
 * BaseCarnum. Only page 1 clears the list before adding rows; other pages append.
 */
package eltanex.cn.s4.myapplication.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;

import eltanex.cn.s4.myapplication.entity.BaseCarnum;
import eltanex.cn.s4.myapplication.entity.OtherSideContact;
import eltanex.cn.s4.myapplication.entity.ScratchInfoEntity_String;
import eltanex.cn.s4.myapplication.entity.ScratchInfoModel;
import eltanex.cn.s4.myapplication.entity.ScratchInfoModel_String;
import eltanex.cn.s4.myapplication.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class ScratchListResponseListener implements Response.Listener {

    final FraOnsiteList owner;
    /**
     * This copy of the page index decides whether this reply replaces the list or appends to it.
     */
    final int pageIndex;

    ScratchListResponseListener(FraOnsiteList owner) {
        this.owner = owner;
        // Read at construction, so the listener must be created when the request is sent, after
        // the owner's pageIndex is set for that request.
        this.pageIndex = owner.pageIndex;
    }

    public void onResponse(Object response) {
        this.parseScratchList((JSONObject) response);
    }

    public void parseScratchList(JSONObject object) {
        try {
            // A state other than 1 skips parsing and shows the server's message as a toast.
            if (object.getInt("state") == 1) {
                // This inner catch takes any exception from parsing or converting, including a
                // value that is not a String in the name, phone or carNumber casts, and leaves the
                // list and adapter as they were.
                try {
                    ScratchInfoEntity_String entity = JSON.parseObject(object.toString(), ScratchInfoEntity_String.class);
                    // Rows are built in a separate list first and reach scratchList only after the
                    // loop ends.
                    ArrayList models = new ArrayList();
                    // A null entity leaves the list unchanged, while an empty or null first page
                    // clears it.
                    if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                        Iterator iterator = entity.getData().iterator();
                        while (iterator.hasNext()) {
                            ScratchInfoModel_String scratchInfo = (ScratchInfoModel_String) iterator.next();
                            // Null items in the data are skipped, so the row count can be lower
                            // than the size of the reply's data.
                            if (scratchInfo != null) {
                                ScratchInfoModel model = new ScratchInfoModel();
                                // Picture, address, time and id fields are copied as they are,
                                // with no checks.
                                model.setOtherPic1(scratchInfo.getOtherPic1());
                                model.setOtherPic2(scratchInfo.getOtherPic2());
                                model.setOtherPic3(scratchInfo.getOtherPic3());
                                model.setOtherPic4(scratchInfo.getOtherPic4());
                                model.setOtherPic5(scratchInfo.getOtherPic5());
                                model.setSurroundPic1(scratchInfo.getSurroundPic1());
                                model.setSurroundPic2(scratchInfo.getSurroundPic2());
                                model.setCorePic1(scratchInfo.getCorePic1());
                                model.setCorePic2(scratchInfo.getCorePic2());
                                model.setDetailPic1(scratchInfo.getDetailPic1());
                                model.setScratchAddress(scratchInfo.getScratchAddress());
                                model.setScratchTime(scratchInfo.getScratchTime());
                                model.setScratchId(scratchInfo.getScratchId());
                                // The contacts field holds a JSON array in text form; for example,
                                // [{"name":"A","phone":"1"}] gives one OtherSideContact named A
                                // with phone 1.
                                JSONArray contactArray = JSON.parseArray(scratchInfo.getOtherSideContacts());
                                ArrayList contactList = new ArrayList();
                                // If parsing yields null the loop runs zero times and the row gets
                                // an empty contact list.
                                for (int i = 0; contactArray != null && i < contactArray.size(); i++) {
                                    OtherSideContact contact = new OtherSideContact();
                                    com.alibaba.fastjson.JSONObject json = contactArray.getJSONObject(i);
                                    // Only the name and phone keys are read, and other keys in
                                    // each object are dropped.
                                    contact.setName((String) json.get("name"));
                                    contact.setPhone((String) json.get("phone"));
                                    contactList.add(contact);
                                }

                                // Car numbers are parsed the same way, and each object yields a
                                // BaseCarnum that keeps only its carNumber value.
                                JSONArray carNumbers = JSON.parseArray(scratchInfo.getOtherSideCarNumber());
                                ArrayList<BaseCarnum> carnumArrayList = new ArrayList<>();
                                for (int i = 0; carNumbers != null && i < carNumbers.size(); i++) {
                                    BaseCarnum carnum = new BaseCarnum();
                                    com.alibaba.fastjson.JSONObject json = carNumbers.getJSONObject(i);
                                    carnum.setCarNumber((String) json.get("carNumber"));
                                    carnumArrayList.add(carnum);

                                }
                                // Both lists are set even when empty, so a row never holds null
                                // for these fields from this path.
                                model.setOtherSideCarNumber(carnumArrayList);
                                model.setOtherSideContacts(contactList);
                                models.add(model);
                            }
                        }
                        // The requested page 1 replaces the rows and later pages append, only after
                        // every item converts. A failure mid-loop therefore leaves the old rows on screen.
                        if (this.pageIndex == 1)
                            this.owner.scratchList.clear();
                        this.owner.scratchList.addAll(models);
                        // Tells the adapter to redraw all rows after the list has changed.
                        this.owner.adapter.notifyDataSetChanged();
                    } else if (entity != null && (entity.getData() == null || entity.getData().size() == 0) && this.pageIndex == 1) {
                        this.owner.scratchList.clear();
                        this.owner.adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // getString throws if the reply has no message key, and the outer catch then only
                // logs it.
                ToastUtils.showMessage("" + object.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
