// Stand-in for the platform's form view: records the forms it was asked to show and the tips.
package kd.bos.form;

import java.util.ArrayList;
import java.util.List;

public class FormView implements IFormView {

    private final List<FormShowParameter> shownForms = new ArrayList<>();

    private final List<String> tips = new ArrayList<>();

    @Override
    public void showForm(FormShowParameter parameter) {
        shownForms.add(parameter);
    }

    @Override
    public void showTipNotification(String tip) {
        tips.add(tip);
    }

    public List<FormShowParameter> getShownForms() {
        return shownForms;
    }

    public List<String> getTips() {
        return tips;
    }
}
