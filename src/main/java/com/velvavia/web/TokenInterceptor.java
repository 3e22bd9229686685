/*
 * Checks every request before its controller runs: it takes a token from the token header, else
 * from the token parameter, turns it into a TokenBean and keeps it as a request attribute.
 * Registered a second time as an argument resolver, the same object passes that attribute to
 * controller parameters of type TokenBean. Without a usable token, only non-method handlers and
 * @TokenIgnore endpoints get through.
 */
package com.velvavia.web;

import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velvavia.annotation.token.TokenIgnore;
import com.velvavia.util.pojos.ApiResp;
import com.velvavia.util.pojos.TokenBean;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * token 校验：未标 @TokenIgnore 的接口需要有效的 token（请求头或参数 token），否则 401；
 * 控制器中 TokenBean 类型的参数取得本次请求的 token
 */
public class TokenInterceptor implements HandlerInterceptor, HandlerMethodArgumentResolver {

    /**
     * preHandle stores the bean, and resolveArgument reads it, under this one key.
     */
    private static final String ATTRIBUTE = TokenBean.class.getName();

    private final ObjectMapper objectMapper;

    public TokenInterceptor(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws IOException {
        // A non-empty header wins; a missing or empty header falls back to the query or form
        // parameter.
        String token = StrUtil.emptyToDefault(request.getHeader("token"), request.getParameter("token"));
        TokenBean bean = StrUtil.isEmpty(token) ? null : TokenBean.fromToken(token);
        // A token that fromToken maps to null counts as none; a usable token admits any endpoint.
        if (bean != null) {
            request.setAttribute(ATTRIBUTE, bean);
            return true;
        }
        if (!(handler instanceof HandlerMethod)) {
            return true;
        }
        HandlerMethod method = (HandlerMethod) handler;
        // Either the method or its controller class may carry @TokenIgnore, directly or through a
        // meta-annotation.
        if (method.hasMethodAnnotation(TokenIgnore.class) || AnnotatedElementUtils.hasAnnotation(method.getBeanType(), TokenIgnore.class)) {
            return true;
        }
        response.setStatus(HttpStatus.UNAUTHORIZED.value());
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        response.setCharacterEncoding("UTF-8");
        objectMapper.writeValue(response.getWriter(), ApiResp.respError(HttpStatus.UNAUTHORIZED.value(), "请先登录"));
        // Returning false ends the request here, so the controller never runs and the 401 body
        // above is the whole reply.
        return false;
    }

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        // Matches TokenBean exactly, not its subclasses.
        return TokenBean.class.equals(parameter.getParameterType());
    }

    /**
     * 没有 token 时为空的 TokenBean
     */
    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        Object bean = webRequest.getAttribute(ATTRIBUTE, RequestAttributes.SCOPE_REQUEST);
        return bean != null ? bean : new TokenBean();
    }
}
