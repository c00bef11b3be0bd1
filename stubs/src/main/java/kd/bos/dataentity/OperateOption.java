// Stand-in for the platform class kd.bos.dataentity.OperateOption: options of an operation (none are read here).
package kd.bos.dataentity;

public class OperateOption {

    public static OperateOption create() {
        return new OperateOption();
    }
}
