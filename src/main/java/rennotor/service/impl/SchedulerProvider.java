package rennotor.service.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider registered at the scheduler service path; its init does nothing and it keeps no
 * state.
 */
@Route(path = "/rennotor/service/scheduler", extras = 9)
public class SchedulerProvider implements IProvider {
    @Override
    public void init(Context context) {

    }
}
