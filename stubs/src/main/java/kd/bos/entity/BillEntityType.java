// Stand-in for the platform class kd.bos.entity.BillEntityType: a bill's type; its bill number is the field billno.
package kd.bos.entity;

public class BillEntityType extends MainEntityType {

    public BillEntityType(String name) {
        super(name);
    }

    public String getBillNo() {
        return "billno";
    }
}
