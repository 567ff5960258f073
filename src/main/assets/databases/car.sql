CREATE TABLE car_brand (brand_id TEXT PRIMARY KEY, brand_parent_id TEXT, brand_name TEXT, brand_letter TEXT, brand_logo TEXT);
CREATE TABLE car_series (series_id TEXT PRIMARY KEY, brand_id TEXT, series_name TEXT);
CREATE TABLE car_model (model_id TEXT PRIMARY KEY, series_id TEXT, model_engine TEXT, model_year TEXT, model_price TEXT);

INSERT INTO car_brand VALUES ('1', '1', '大众', 'D', '');
INSERT INTO car_brand VALUES ('2', '2', '丰田', 'F', '');
INSERT INTO car_brand VALUES ('3', '3', '本田', 'B', '');

INSERT INTO car_series VALUES ('101', '1', '朗逸');
INSERT INTO car_series VALUES ('102', '1', '帕萨特');
INSERT INTO car_series VALUES ('201', '2', '卡罗拉');
INSERT INTO car_series VALUES ('202', '2', '凯美瑞');
INSERT INTO car_series VALUES ('301', '3', '思域');
INSERT INTO car_series VALUES ('302', '3', '雅阁');

INSERT INTO car_model VALUES ('10101', '101', '1.6L', '2014', '11.29');
INSERT INTO car_model VALUES ('10102', '101', '1.6L', '2015', '11.59');
INSERT INTO car_model VALUES ('10103', '101', '1.4T', '2015', '14.39');
INSERT INTO car_model VALUES ('10201', '102', '1.8T', '2014', '20.28');
INSERT INTO car_model VALUES ('10202', '102', '2.0T', '2015', '24.98');
INSERT INTO car_model VALUES ('20101', '201', '1.6L', '2014', '10.78');
INSERT INTO car_model VALUES ('20102', '201', '1.8L', '2015', '13.68');
INSERT INTO car_model VALUES ('20201', '202', '2.0L', '2014', '17.98');
INSERT INTO car_model VALUES ('20202', '202', '2.5L', '2015', '22.78');
INSERT INTO car_model VALUES ('30101', '301', '1.8L', '2014', '12.99');
INSERT INTO car_model VALUES ('30102', '301', '1.5T', '2015', '14.99');
INSERT INTO car_model VALUES ('30201', '302', '2.0L', '2014', '17.98');
INSERT INTO car_model VALUES ('30202', '302', '2.4L', '2015', '21.98');
