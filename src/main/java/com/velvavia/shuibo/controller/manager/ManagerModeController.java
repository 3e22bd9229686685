/*
 * Reads and toggles three site-wide settings, maintenance mode, black-and-white mode and layout,
 * each stored as a CoreConfigSystem row whose id equals its key. Every handler first calls
 * getTextOrCreate, which inserts the row with a default value when it is absent. The handler then
 * sets the remark, marks the row read-only and writes it back with updateById, so even the GET
 * handlers write to the store. Values are stored as strings and returned parsed as integers.
 */
package com.velvavia.shuibo.controller.manager;

import com.velvavia.util.pojos.ApiResp;
import com.velvavia.web.pojos.dao.CoreConfigSystem;
import com.velvavia.web.service.CoreConfigService;

import java.util.Objects;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/manager/website/mode")
public class ManagerModeController {
    private final CoreConfigService coreConfigService;

    public ManagerModeController(CoreConfigService coreConfigService) {
        this.coreConfigService = coreConfigService;
    }

    @GetMapping("/maintenance")
    public ApiResp<Integer> maintenance() {
        // This write-back keeps remark and readOnly current on rows that existed before, and it
        // leaves the value unchanged. A stored value that is not a whole number makes parseInt
        // throw NumberFormatException.
        CoreConfigSystem config = getTextOrCreate("website_maintenance", "0");
        config.setRemark("网站开启维护模式(0否，1是)");
        config.setReadOnly(1);
        String configVal = config.getConfigVal();
        coreConfigService.updateById(config);
        return ApiResp.respOK(Integer.parseInt(configVal));
    }
    @PostMapping("/maintenance")
    public ApiResp<Integer> maintenanceChange() {
        CoreConfigSystem config = getTextOrCreate("website_maintenance", "0");
        config.setRemark("网站开启维护模式(0否，1是)");
        config.setReadOnly(1);
        String configVal = config.getConfigVal();
        // Toggle rule: "1" becomes "0", and any other stored value, not just "0", becomes "1".
        config.setConfigVal(Objects.equals(configVal, "1") ? "0" : "1");
        coreConfigService.updateById(config);
        // The response reads the value again after the update so it reports the new state rather
        // than the old one.
        configVal = config.getConfigVal();
        return ApiResp.respOK(Integer.parseInt(configVal));
    }
    @GetMapping("/black")
    public ApiResp<Integer> black() {
        CoreConfigSystem config = getTextOrCreate("website_black", "0");
        config.setRemark("网站开启黑白模式(0否，1是)");
        config.setReadOnly(1);
        String configVal = config.getConfigVal();
        coreConfigService.updateById(config);
        return ApiResp.respOK(Integer.parseInt(configVal));
    }

    @PostMapping("/black")
    public ApiResp<Integer> blackChange() {
        CoreConfigSystem config = getTextOrCreate("website_black", "0");
        config.setRemark("网站开启黑白模式(0否，1是)");
        config.setReadOnly(1);
        String configVal = config.getConfigVal();
        config.setConfigVal(Objects.equals(configVal, "1") ? "0" : "1");
        coreConfigService.updateById(config);
        configVal = config.getConfigVal();
        return ApiResp.respOK(Integer.parseInt(configVal));
    }
    @GetMapping("/layout")
    public ApiResp<Integer> layout() {
        CoreConfigSystem config = getTextOrCreate("website_layout", "1");
        config.setRemark("网站排版模式");
        config.setReadOnly(1);
        String configVal = config.getConfigVal();
        coreConfigService.updateById(config);
        return ApiResp.respOK(Integer.parseInt(configVal));
    }

    @PostMapping("/layout")
    public ApiResp<Integer> layoutChange() {
        CoreConfigSystem config = getTextOrCreate("website_layout", "1");
        config.setRemark("网站排版模式");
        config.setReadOnly(1);
        String configVal = config.getConfigVal();
        // Layout alternates between 1 and 2: "1" becomes "2" and anything else becomes "1", so a
        // stored "3" would be reset to 1.
        config.setConfigVal(Objects.equals(configVal, "1") ? "2" : "1");
        coreConfigService.updateById(config);
        configVal = config.getConfigVal();
        return ApiResp.respOK(Integer.parseInt(configVal));
    }
    /**
     * Looks the row up with the key as its id. When it is absent, it saves a new row that uses the
     * key as both id and configKey and holds the given default, so the caller's later updateById
     * finds it.
     */
    private CoreConfigSystem getTextOrCreate(String key, String value) {
        CoreConfigSystem byId = coreConfigService.getById(key);
        if (byId == null) {
            byId = new CoreConfigSystem();
            byId.setConfigVal(value);
            byId.setConfigKey(key);
            byId.setId(key);
            coreConfigService.save(byId);
        }
        return byId;
    }
}
