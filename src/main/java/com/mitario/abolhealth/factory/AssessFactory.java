/*
 * Wraps assessment-related server calls. Each static method fills a ParamsMap and sends it through
 * x.http() to a relative path, with an anonymous XCallback.XCallbackEntity whose getTypeReference
 * tells the framework which XResult payload type to parse. Only code 0 reaches the caller's
 * callback; count and nutrient show a non-zero code as a toast, and the other methods drop it
 * silently. Only count passes onFinished on to the caller. The jdygj and swzl paths each serve two
 * methods, which differ in the parameters they send and the payload type they expect.
 */
package com.mitario.abolhealth.factory;

import android.content.Context;
import android.text.TextUtils;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.entity.CountEntity;
import com.mitario.abolhealth.entity.FoodClassEntity;
import com.mitario.abolhealth.entity.FoodListEntity;
import com.mitario.abolhealth.entity.LoseEntity;
import com.mitario.abolhealth.entity.NutrientCountEntity;
import com.mitario.abolhealth.entity.TaskEntity;

import java.util.List;

public class AssessFactory {
    /**
     * The url and parameters come from the caller unchanged; only the response type, CountEntity,
     * is fixed here.
     */
    public static void count(Context context, String url, ParamsMap paramsMap, final XCallback.XCallbackEntity callback) {
        x.http().post(context, url, paramsMap, new XCallback.XCallbackEntity<CountEntity>() {
            @Override
            public void onSuccess(int code, String message, CountEntity result) {
                // Code 0 is success; any other code shows the server message, and the caller's
                // onSuccess is not called.
                if (code == 0) {
                    callback.onSuccess(code, message, result);
                } else {
                    XToastUtil.showToast(context, message);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<CountEntity>>() {
                };
            }

            @Override
            public void onFinished() {
                // Passes the finish signal straight to the caller, which the other methods in this
                // class do not do.
                callback.onFinished();
            }
        });
    }

    public static void nutrient(final Context context, String id, String liang, final XCallback.XCallbackEntity callbackEntity) {
        ParamsMap paramsMap = new ParamsMap();
        // The id is sent under the key yid, and liang under its own name.
        paramsMap.put("yid", id);
        paramsMap.put("liang", liang);

        x.http().post(context, "index.php/app/yyassessment/yysjs.html", paramsMap, new XCallback.XCallbackEntity<List<NutrientCountEntity>>() {


            @Override
            public void onSuccess(int code, String message, List<NutrientCountEntity> result) {
                if (code == 0) {
                    callbackEntity.onSuccess(code, message, result);
                } else {
                    XToastUtil.showToast(context, message);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<List<NutrientCountEntity>>>() {
                };
            }

            // Left empty, so the caller's onFinished is never called for this request.
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Shares its path with loseOneType but always sends type, key_id and weight and expects a
     * single CountEntity.
     */
    public static void loseOneKg(Context context, String type, String key, String weight, final XCallback.XCallbackEntity callbackEntity) {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("type", type);
        paramsMap.put("key_id", key);
        paramsMap.put("weight", weight);

        x.http().post(context, "index.php/app/yyassessment/jdygj.html", paramsMap, new XCallback.XCallbackEntity<CountEntity>() {
            @Override
            public void onSuccess(int code, String message, CountEntity result) {
                // Non-zero codes are ignored, with no toast and no callback, so the caller sees
                // nothing.
                if (code == 0) {
                    callbackEntity.onSuccess(code, message, result);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<CountEntity>>() {
                };
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void loseOneType(Context context, String type, final XCallback.XCallbackEntity callbackEntity) {
        ParamsMap paramsMap = new ParamsMap();
        // TextUtils.isEmpty treats null and empty alike; with no type, the request goes out with
        // an empty map and is parsed as a list of LoseEntity.
        if (!TextUtils.isEmpty(type)) {
            paramsMap.put("type", type);
        }

        x.http().post(context, "index.php/app/yyassessment/jdygj.html", paramsMap, new XCallback.XCallbackEntity<List<LoseEntity>>() {
            @Override
            public void onSuccess(int code, String message, List<LoseEntity> result) {
                if (code == 0) {
                    callbackEntity.onSuccess(code, message, result);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<List<LoseEntity>>>() {
                };
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void foodMap(Context context, final XCallback.XCallbackEntity callbackEntity) {
        // A GET with no parameters, parsed as a list of FoodClassEntity; foodMapInfo calls the
        // same path with an id instead.
        x.http().get(context, "index.php/app/yyassessment/swzl.html", null, new XCallback.XCallbackEntity<List<FoodClassEntity>>() {
            @Override
            public void onSuccess(int code, String message, List<FoodClassEntity> result) {
                if (code == 0) {
                    callbackEntity.onSuccess(code, message, result);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<List<FoodClassEntity>>>() {
                };
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void foodMapInfo(Context context, String id, final XCallback.XCallbackEntity callbackEntity) {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("id", id);

        // Same path as foodMap; adding id changes the expected payload from a list of
        // FoodClassEntity to one FoodListEntity.
        x.http().get(context, "index.php/app/yyassessment/swzl.html", paramsMap, new XCallback.XCallbackEntity<FoodListEntity>() {
            @Override
            public void onSuccess(int code, String message, FoodListEntity result) {
                if (code == 0) {
                    callbackEntity.onSuccess(code, message, result);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<FoodListEntity>>() {
                };
            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 获取任务详情
    public static void getTaskInfo(Context context, String id, final XCallback.XCallbackEntity xCallbackEntity) {
        ParamsMap paramsMap = new ParamsMap();
        // The id argument is sent as task_id.
        paramsMap.put("task_id", id);

        // Uses a yymember path rather than yyassessment; non-zero codes are dropped without a
        // message.
        x.http().get(context, "index.php/app/yymember/gettaskinfo.html", paramsMap, new XCallback.XCallbackEntity<TaskEntity>() {
            @Override
            public void onSuccess(int code, String message, TaskEntity result) {
                if (code == 0) {
                    xCallbackEntity.onSuccess(code, message, result);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<TaskEntity>>() {
                };
            }

            @Override
            public void onFinished() {

            }
        });
    }


}
