// Stand-in for the platform class kd.bos.servicehelper.DispatchServiceHelper: calls the stand-in of the named service.
package kd.bos.servicehelper;

import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.dispatch.AutoSetManuVersionService;
import kd.bos.servicehelper.dispatch.MdsOrderPoolService;
import kd.bos.servicehelper.dispatch.ProConfigListQueryService;

public class DispatchServiceHelper {

    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... paras) {
        // The cloudId and appId are ignored here, where the platform uses them to locate the
        // service.
        switch (serviceName) {
            case "IMdsOrderPoolService":
                return MdsOrderPoolService.invoke(methodName, paras);
            case "proConfigListQueryService":
                return ProConfigListQueryService.invoke(methodName, paras);
            case "IAutoSetManuVersionService":
                return AutoSetManuVersionService.invoke(methodName, paras);
            default:
                throw new KDBizException(serviceName + "对应的服务实现未找到");
        }
    }
}
