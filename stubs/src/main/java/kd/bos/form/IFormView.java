// Stand-in for the platform interface kd.bos.form.IFormView: the view a plug-in works on.
package kd.bos.form;

public interface IFormView {

    void showForm(FormShowParameter parameter);

    void showTipNotification(String tip);
}
