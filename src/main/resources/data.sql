-- 首个管理员账号，仅在不存在时插入；初始密码见 README
INSERT INTO shuibo_user (id, account, password, name, role_id, is_deleted, create_time, update_time)
SELECT '1', 'admin', '$2a$10$9L3x9N/8FCOIq2SiPy9zM.MU0Jm1dFwxSDfnhkg9aqoIvmc9eTm/u', '管理员', 'admin', 0, NOW(), NOW()
FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM shuibo_user WHERE account = 'admin');
