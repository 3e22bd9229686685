/*
 * Records page visits and reports visit counts over time windows. visit stores one row per call,
 * built from the request. visitCount picks a window by type and pads the mapper's aggregate so
 * that every day or month in the window appears, oldest first, with zero where the mapper returned
 * no row. The padding matches keys only when the mapper's date strings take the form of
 * LocalDate.toString (yyyy-MM-dd) for days and yyyy-MM for months.
 */
package com.velvavia.shuibo.service;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.shuibo.mapper.ShuiboVisitRecordMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboVisitRecord;
import com.velvavia.shuibo.pojos.dto.VisitTypeDTO;
import com.velvavia.shuibo.pojos.vo.VisitStatsDTO;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 访问量统计（ShuiboVisitRecord）表服务实现类
 *
 */
@Service
public class ShuiboVisitRecordService extends ServiceImpl<ShuiboVisitRecordMapper, ShuiboVisitRecord> {


    /**
     * 手动记录访问
     *
     * @param request 请求对象
     */
    public void visit(HttpServletRequest request, int count) {
        // getSession() creates a session when none exists, so every recorded visit has a session
        // id.
        String sessionId = request.getSession().getId();
        String ip = getClientIp(request);
        String userAgent = request.getHeader("User-Agent");
        String referer = request.getHeader("Referer");
        String pageUrl = request.getRequestURI();

        ShuiboVisitRecord record = new ShuiboVisitRecord();
        record.setSessionId(sessionId);
        record.setIpAddress(ip);
        record.setUserAgent(userAgent);
        record.setReferer(referer);
        record.setPageUrl(pageUrl);
        record.setCount(count);
        save(record);
    }

    /**
     * 获取客户端IP（支持代理）
     */
    private String getClientIp(HttpServletRequest request) {
        // When the header lists several hops, the first entry is taken: "a, b" gives "a". A blank
        // header or "unknown" in any case falls back to the socket's remote address.
        String ip = request.getHeader("X-Forwarded-For");
        if (StringUtils.hasText(ip) && !"unknown".equalsIgnoreCase(ip)) {
            // 可能有多个IP，取第一个
            return ip.split(",")[0];
        }
        return request.getRemoteAddr();
    }

    /**
     * 查询网站访问量
     */
    public List<VisitStatsDTO> visitCount(@Valid VisitTypeDTO dto) {
        // Any other type, including null, gets the 7-day window.
        if ("year".equals(dto.getType())) {
            return getMonthlyStatsLastYear();
        } else if ("month".equals(dto.getType())) {
            return getDailyStatsLast30Days();
        } else {
            return getDailyStatsLast7Days();
        }
    }

    /**
     * 获取最近7天的每日访问统计
     */
    public List<VisitStatsDTO> getDailyStatsLast7Days() {
        List<VisitStatsDTO> stats = baseMapper.selectDailyStatsLast7Days();
        return fillMissingDays(stats, 7);
    }

    /**
     * 获取最近30天的每日访问统计
     */
    public List<VisitStatsDTO> getDailyStatsLast30Days() {
        List<VisitStatsDTO> stats = baseMapper.selectDailyStatsLast30Days();
        return fillMissingDays(stats, 30);
    }

    /**
     * 获取最近1年的每日访问统计
     */
    public List<VisitStatsDTO> getDailyStatsLastYear() {
        // Returns the mapper rows unpadded; visitCount does not call this method.
        return baseMapper.selectDailyStatsLastYear();
    }

    /**
     * 获取最近1年的每月访问统计
     */
    public List<VisitStatsDTO> getMonthlyStatsLastYear() {
        List<VisitStatsDTO> stats = baseMapper.selectMonthlyStatsLastYear();
        return fillMissingMonths(stats, 12);
    }

    /**
     * 填充缺失的日期（适用于7天和30天）
     */
    private List<VisitStatsDTO> fillMissingDays(List<VisitStatsDTO> stats, int days) {
        // Collectors.toMap throws on a duplicate date key and on a null count, so the mapper must
        // return one row per date with a non-null count.
        List<VisitStatsDTO> result = new ArrayList<>();
        LocalDate today = LocalDate.now();

        // 将统计结果转换为Map便于查找
        Map<String, Long> statsMap = stats.stream()
                .collect(Collectors.toMap(VisitStatsDTO::getDate, VisitStatsDTO::getVisitCount));

        // 填充每一天
        for (int i = days - 1; i >= 0; i--) {
            // i runs from days-1 down to 0, so for days=7 the list holds 7 entries, from six days
            // before today through today, oldest first.
            LocalDate date = today.minusDays(i);
            String dateStr = date.toString();

            Long count = statsMap.getOrDefault(dateStr, 0L);
            result.add(new VisitStatsDTO(dateStr, count));
        }

        return result;
    }

    /**
     * 填充缺失的月份（适用于12个月）
     */
    private List<VisitStatsDTO> fillMissingMonths(List<VisitStatsDTO> stats, int months) {
        List<VisitStatsDTO> result = new ArrayList<>();
        LocalDate today = LocalDate.now();

        // 将统计结果转换为Map便于查找
        Map<String, Long> statsMap = stats.stream()
                .collect(Collectors.toMap(VisitStatsDTO::getDate, VisitStatsDTO::getVisitCount));

        // 填充每个月
        for (int i = months - 1; i >= 0; i--) {
            // minusMonths may clamp the day of month, but only yyyy-MM is kept, so for months=12
            // the list holds the current month and the 11 before it, oldest first.
            LocalDate date = today.minusMonths(i);
            String monthStr = date.format(DateTimeFormatter.ofPattern("yyyy-MM"));

            Long count = statsMap.getOrDefault(monthStr, 0L);
            result.add(new VisitStatsDTO(monthStr, count));
        }

        return result;
    }
}
