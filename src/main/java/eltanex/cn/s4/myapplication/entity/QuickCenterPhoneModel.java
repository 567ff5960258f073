/*
 * Describes a service centre by name, address and two phone numbers, and builds a fixed in-memory
 * list of eight such centres. Each getQkList call constructs new objects and a new ArrayList, so a
 * caller can change the result without affecting later calls. The data is hard-coded, so changing
 * a centre means editing the setter calls in getQkList.
 */
package eltanex.cn.s4.myapplication.entity;

import java.util.ArrayList;

public class QuickCenterPhoneModel {
    private String quickCenterName;
    private String quickCenterAddress;
    private String quickCenterPhone1;
    private String quickCenterPhone2;

    public String getQuickCenterName() {
        return quickCenterName;
    }

    public void setQuickCenterName(String quickCenterName) {
        this.quickCenterName = quickCenterName;
    }

    public String getQuickCenterAddress() {
        return quickCenterAddress;
    }

    public void setQuickCenterAddress(String quickCenterAddress) {
        this.quickCenterAddress = quickCenterAddress;
    }

    public String getQuickCenterPhone1() {
        return quickCenterPhone1;
    }

    public void setQuickCenterPhone1(String quickCenterPhone1) {
        this.quickCenterPhone1 = quickCenterPhone1;
    }

    public String getQuickCenterPhone2() {
        return quickCenterPhone2;
    }

    public void setQuickCenterPhone2(String quickCenterPhone2) {
        this.quickCenterPhone2 = quickCenterPhone2;
    }

    /**
     * Needs no instance and touches no shared state. It builds every entry from literals on each
     * call.
     */
    public static ArrayList<QuickCenterPhoneModel> getQkList() {
        // The list keeps insertion order, so the centre added first comes back at index 0.
        ArrayList<QuickCenterPhoneModel> list = new ArrayList<>();
        QuickCenterPhoneModel quickCenterPhoneModel = new QuickCenterPhoneModel();
        quickCenterPhoneModel.setQuickCenterName("锦江区快处服务中心");
        quickCenterPhoneModel.setQuickCenterAddress("锦江区麻柳湾村一组10号");
        // Phone numbers are kept as digit strings, so no numeric parsing happens and any leading
        // zeros are preserved.
        quickCenterPhoneModel.setQuickCenterPhone1("86620212");
        quickCenterPhoneModel.setQuickCenterPhone2("86625223");
        list.add(quickCenterPhoneModel);

        // Each centre gets its own new object. Reusing one object would add the same reference
        // several times, and every slot would then show the values set last.
        QuickCenterPhoneModel quickCenterPhoneModel1 = new QuickCenterPhoneModel();
        quickCenterPhoneModel1.setQuickCenterName("青羊区快处服务中心");
        quickCenterPhoneModel1.setQuickCenterAddress("青羊区清江中路62号");
        quickCenterPhoneModel1.setQuickCenterPhone1("87335565");
        quickCenterPhoneModel1.setQuickCenterPhone2("87337476");
        list.add(quickCenterPhoneModel1);

        QuickCenterPhoneModel quickCenterPhoneModel2 = new QuickCenterPhoneModel();
        quickCenterPhoneModel2.setQuickCenterName("金牛区快处服务中心");
        quickCenterPhoneModel2.setQuickCenterAddress("金牛区高科技产业园兴科北路89号");
        quickCenterPhoneModel2.setQuickCenterPhone1("65569666");
        quickCenterPhoneModel2.setQuickCenterPhone2("65569777");
        list.add(quickCenterPhoneModel2);

        QuickCenterPhoneModel quickCenterPhoneModel3 = new QuickCenterPhoneModel();
        quickCenterPhoneModel3.setQuickCenterName("武侯区快处服务中心");
        quickCenterPhoneModel3.setQuickCenterAddress("武侯区武兴二路11号");
        quickCenterPhoneModel3.setQuickCenterPhone1("85154999");
        quickCenterPhoneModel3.setQuickCenterPhone2("85158899");
        list.add(quickCenterPhoneModel3);

        QuickCenterPhoneModel quickCenterPhoneModel4 = new QuickCenterPhoneModel();
        quickCenterPhoneModel4.setQuickCenterName("成华区万年路快处服务中心");
        quickCenterPhoneModel4.setQuickCenterAddress("成华区成华大道一段");
        quickCenterPhoneModel4.setQuickCenterPhone1("84377778");
        quickCenterPhoneModel4.setQuickCenterPhone2("84339851");
        list.add(quickCenterPhoneModel4);

        QuickCenterPhoneModel quickCenterPhoneModel5 = new QuickCenterPhoneModel();
        quickCenterPhoneModel5.setQuickCenterName("成华区八里庄快处服务中心");
        quickCenterPhoneModel5.setQuickCenterAddress("成华区八里庄路57号");
        quickCenterPhoneModel5.setQuickCenterPhone1("84121220");
        quickCenterPhoneModel5.setQuickCenterPhone2("84121209");
        list.add(quickCenterPhoneModel5);

        QuickCenterPhoneModel quickCenterPhoneModel6 = new QuickCenterPhoneModel();
        quickCenterPhoneModel6.setQuickCenterName("高新区快处服务中心");
        quickCenterPhoneModel6.setQuickCenterAddress("火车南站西路2080号");
        quickCenterPhoneModel6.setQuickCenterPhone1("85133229");
        quickCenterPhoneModel6.setQuickCenterPhone2("85198229");
        list.add(quickCenterPhoneModel6);

        QuickCenterPhoneModel quickCenterPhoneModel7 = new QuickCenterPhoneModel();
        quickCenterPhoneModel7.setQuickCenterName("华阳快处服务中心");
        quickCenterPhoneModel7.setQuickCenterAddress("双流县双华路武警指挥学院对面");
        quickCenterPhoneModel7.setQuickCenterPhone1("62580891");
        quickCenterPhoneModel7.setQuickCenterPhone2("62580892");
        list.add(quickCenterPhoneModel7);
        // The returned list holds eight entries, indices 0 through 7, in the order added above.
        return list;
    }
}
