/*
 * Shows server information to admins under /manager/system. It returns either the key/value list
 * from ShuiboSystemInfoService as is, or the same list rendered into a small HTML table string.
 */
package com.velvavia.shuibo.controller.manager;

import com.velvavia.shuibo.pojos.dao.ShuiboSystemInfo;
import com.velvavia.shuibo.service.ShuiboSystemInfoService;
import com.velvavia.util.pojos.ApiResp;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/manager/system")
public class ManagerSystemInfoController {
    private final ShuiboSystemInfoService shuiboSystemInfoService;

    public ManagerSystemInfoController(ShuiboSystemInfoService shuiboSystemInfoService) {
        this.shuiboSystemInfoService = shuiboSystemInfoService;
    }

    @GetMapping("/info")
    public ApiResp<List<ShuiboSystemInfo>> getServerInfo() {
        return ApiResp.respOK(shuiboSystemInfoService.getServerInfo());
    }

    @GetMapping("/html-info")
    public ApiResp<String> getServerInfoPage() {
        // The markup is built by hand: a heading, then one row per entry with the key in bold and
        // the value beside it. An empty list still yields the heading and an empty table.
        List<ShuiboSystemInfo> infos = shuiboSystemInfoService.getServerInfo();
        StringBuilder html = new StringBuilder();
        html.append("<h1>服务器信息</h1>");
        html.append("<table border='1'>");
        for (ShuiboSystemInfo info : infos) {
            // StringBuilder.append writes a null key or value as the text null, so such rows still
            // appear.
            html.append("<tr>")
                    .append("<td><b>").append(info.getSystemKey()).append("</b></td>")
                    .append("<td>").append(info.getSystemValue()).append("</td>")
                    .append("</tr>");
        }
        html.append("</table>");
        // The markup is wrapped in ApiResp like every other endpoint, so it reaches the client as
        // a string field, not as the response body itself.
        return ApiResp.respOK(html.toString());
    }
}
