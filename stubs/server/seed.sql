-- Seed data for the stand-in backend (server.py); loaded into a fresh in-memory SQLite
-- database at every start.

CREATE TABLE category (id INTEGER PRIMARY KEY, name TEXT NOT NULL, image TEXT NOT NULL DEFAULT '');
CREATE TABLE users (
  id INTEGER PRIMARY KEY, email TEXT NOT NULL UNIQUE COLLATE NOCASE, password TEXT NOT NULL,
  name TEXT NOT NULL DEFAULT '', phone_no TEXT NOT NULL DEFAULT '', platform TEXT NOT NULL DEFAULT '',
  username TEXT NOT NULL DEFAULT '', reg_id TEXT NOT NULL DEFAULT '');
CREATE TABLE chef (
  id INTEGER PRIMARY KEY, user_id INTEGER NOT NULL UNIQUE REFERENCES users(id), name TEXT NOT NULL,
  image TEXT NOT NULL DEFAULT '', description TEXT NOT NULL DEFAULT '', country TEXT NOT NULL DEFAULT '');
CREATE TABLE recipe (
  id INTEGER PRIMARY KEY, cat_id INTEGER NOT NULL REFERENCES category(id),
  chef_id INTEGER NOT NULL REFERENCES chef(id), name TEXT NOT NULL, description TEXT NOT NULL DEFAULT '',
  image TEXT NOT NULL DEFAULT '', link TEXT NOT NULL DEFAULT '', hours INTEGER NOT NULL DEFAULT 0,
  minute INTEGER NOT NULL DEFAULT 0, servings INTEGER NOT NULL DEFAULT 1, calories INTEGER NOT NULL DEFAULT 0,
  location TEXT NOT NULL DEFAULT '', view INTEGER NOT NULL DEFAULT 0,
  nutrition TEXT NOT NULL DEFAULT '2'); -- '1' = has nutrition shown, '2' = skipped
CREATE TABLE ingredient (id INTEGER PRIMARY KEY, recipe_id INTEGER NOT NULL REFERENCES recipe(id),
  ingredients TEXT NOT NULL, qty TEXT NOT NULL DEFAULT '');
CREATE TABLE direction (id INTEGER PRIMARY KEY, recipe_id INTEGER NOT NULL REFERENCES recipe(id),
  directions TEXT NOT NULL);
CREATE TABLE nutrition (
  recipe_id INTEGER PRIMARY KEY REFERENCES recipe(id), total_fat TEXT, saturated_fat TEXT, cholesterol TEXT,
  sodium TEXT, potassium TEXT, total_carbohydrate TEXT, dietary_fiber TEXT, protein TEXT, sugars TEXT,
  vitamin_a TEXT, vitamin_c TEXT, calcium TEXT, iron TEXT);
CREATE TABLE review (id INTEGER PRIMARY KEY, recipe_id INTEGER NOT NULL REFERENCES recipe(id),
  user_id INTEGER NOT NULL REFERENCES users(id), title TEXT NOT NULL, ratting REAL NOT NULL,
  review TEXT NOT NULL DEFAULT '');
CREATE TABLE likes (recipe_id INTEGER NOT NULL, user_id INTEGER NOT NULL, PRIMARY KEY (recipe_id, user_id));
CREATE TABLE follow (chef_id INTEGER NOT NULL, user_id INTEGER NOT NULL, PRIMARY KEY (chef_id, user_id));
-- kind 'recipe' = trending search terms, 'ingredient' = ingredient search terms
CREATE TABLE search_term (id INTEGER PRIMARY KEY, kind TEXT NOT NULL, search TEXT NOT NULL);

INSERT INTO category VALUES
  (1, 'Breakfast', 'breakfast.png'), (2, 'Main Dishes', 'main_dishes.png'),
  (3, 'Desserts', 'desserts.png'), (4, 'Drinks', 'drinks.png');

-- Users 1-2 are plain users; users 3-5 stand behind chefs 1-3.
INSERT INTO users (id, email, password, name, phone_no, platform) VALUES
  (1, 'sam@example.com', 'sam123', 'Sam Lee', '5550101', 'Android'),
  (2, 'lena@example.com', 'lena123', 'Lena Fischer', '5550102', 'Android'),
  (3, 'anna@example.com', 'anna123', 'Anna Rossi', '5550103', 'Android'),
  (4, 'marco@example.com', 'marco123', 'Marco Ruiz', '5550104', 'Android'),
  (5, 'yuki@example.com', 'yuki123', 'Yuki Tanaka', '5550105', 'Android');

INSERT INTO chef VALUES
  (1, 3, 'Anna', 'chef_anna.png', 'Pastry chef who loves slow breakfasts and baking.', 'Italy'),
  (2, 4, 'Marco', 'chef_marco.png', 'Home cook of hearty family dinners.', 'Spain'),
  (3, 5, 'Yuki', 'chef_yuki.png', 'Light dishes, tea and everything matcha.', 'Japan');

INSERT INTO recipe VALUES
  (1, 1, 1, 'Fluffy Pancakes', 'Thick pancakes with maple syrup.', 'pancakes.png', '', 0, 25, 2, 350, 'Italy', 120, '1'),
  (2, 1, 2, 'Veggie Omelette', 'Eggs folded over peppers and spinach.', 'omelette.png', 'https://www.youtube.com/watch?v=Om1eTte0001', 0, 15, 1, 280, 'Spain', 95, '2'),
  (3, 1, 1, 'Banana Oat Muffins', 'Soft muffins with ripe bananas.', 'muffins.png', '', 0, 40, 6, 210, 'Italy', 60, '2'),
  (4, 1, 3, 'Avocado Toast', 'Crisp toast with lemony avocado.', 'avocado_toast.png', '', 0, 10, 1, 300, 'Japan', 150, '1'),
  (5, 2, 2, 'Chicken Curry', 'Mild curry with tender chicken.', 'chicken_curry.png', 'https://www.youtube.com/watch?v=CuRRy000005', 1, 0, 4, 520, 'Spain', 310, '1'),
  (6, 2, 2, 'Spaghetti Carbonara', 'Pasta with egg, cheese and pancetta.', 'carbonara.png', '', 0, 30, 2, 600, 'Spain', 280, '2'),
  (7, 2, 1, 'Beef Lasagne', 'Layers of pasta, ragu and bechamel.', 'lasagne.png', 'https://www.youtube.com/watch?v=LaSagne0007', 1, 30, 6, 700, 'Italy', 200, '2'),
  (8, 2, 3, 'Teriyaki Salmon', 'Glazed salmon with rice.', 'salmon.png', '', 0, 25, 2, 450, 'Japan', 175, '2'),
  (9, 3, 1, 'Chocolate Cake', 'Rich cake with chocolate frosting.', 'chocolate_cake.png', '', 1, 15, 8, 480, 'Italy', 260, '1'),
  (10, 3, 1, 'Lemon Tart', 'Sharp lemon curd in a sweet crust.', 'lemon_tart.png', '', 0, 50, 6, 390, 'Italy', 80, '2'),
  (11, 3, 3, 'Matcha Ice Cream', 'Creamy green tea ice cream.', 'matcha_ice_cream.png', 'https://www.youtube.com/watch?v=MaTcha00011', 2, 0, 4, 250, 'Japan', 130, '2'),
  (12, 4, 3, 'Mango Smoothie', 'Mango blended with yogurt.', 'mango_smoothie.png', '', 0, 5, 2, 180, 'Japan', 90, '2'),
  (13, 4, 3, 'Iced Lemon Tea', 'Black tea with lemon over ice.', 'iced_tea.png', '', 0, 10, 4, 90, 'Japan', 40, '2'),
  (14, 4, 2, 'Hot Chocolate', 'Thick cocoa with a pinch of salt.', 'hot_chocolate.png', '', 0, 10, 2, 220, 'Spain', 70, '2');

INSERT INTO ingredient VALUES
  (1, 1, 'cups flour', '2'), (2, 1, 'eggs', '2'), (3, 1, 'cup milk', '1'), (4, 1, 'tsp salt', '1/2'),
  (5, 2, 'eggs', '3'), (6, 2, 'red pepper', '1/2'), (7, 2, 'handful spinach', '1'), (8, 2, 'salt and pepper', ''),
  (9, 3, 'ripe bananas', '3'), (10, 3, 'cups oats', '2'), (11, 3, 'egg', '1'), (12, 3, 'pinch of salt', ''),
  (13, 4, 'slices bread', '2'), (14, 4, 'avocado', '1'), (15, 4, 'lemon juice', ''), (16, 4, 'flaky salt', ''),
  (17, 5, 'g chicken thighs', '500'), (18, 5, 'tbsp curry paste', '2'), (19, 5, 'can coconut milk', '1'), (20, 5, 'tsp salt', '1'),
  (21, 6, 'g spaghetti', '200'), (22, 6, 'eggs', '2'), (23, 6, 'g pancetta', '100'), (24, 6, 'salt', ''),
  (25, 7, 'lasagne sheets', '12'), (26, 7, 'g beef mince', '500'), (27, 7, 'cups bechamel', '2'), (28, 7, 'tsp salt', '1'),
  (29, 8, 'salmon fillets', '2'), (30, 8, 'cup teriyaki sauce', '1/4'), (31, 8, 'cup rice', '1'), (32, 8, 'pinch of salt', ''),
  (33, 9, 'cups flour', '2'), (34, 9, 'cup cocoa', '3/4'), (35, 9, 'cup sugar', '3/4'), (36, 9, 'eggs', '3'), (37, 9, 'tsp salt', '1/2'),
  (38, 10, 'lemons', '3'), (39, 10, 'cup sugar', '3/4'), (40, 10, 'eggs', '4'), (41, 10, 'pinch of salt', ''),
  (42, 11, 'cups cream', '2'), (43, 11, 'tbsp matcha', '2'), (44, 11, 'cup sugar', '1/2'),
  (45, 12, 'mango', '1'), (46, 12, 'cup yogurt', '1'), (47, 12, 'tsp honey', '2'),
  (48, 13, 'black tea bags', '4'), (49, 13, 'lemon', '1'), (50, 13, 'sugar', ''),
  (51, 14, 'cups milk', '2'), (52, 14, 'g dark chocolate', '100'), (53, 14, 'pinch of salt', '');

INSERT INTO direction VALUES
  (1, 1, 'Whisk the flour, eggs, milk and salt into a smooth batter.'), (2, 1, 'Fry ladlefuls in a buttered pan until golden on both sides.'),
  (3, 2, 'Beat the eggs with salt and pepper.'), (4, 2, 'Soften the pepper and spinach, pour over the eggs and fold.'),
  (5, 3, 'Mash the bananas and mix in the oats, egg and salt.'), (6, 3, 'Bake in muffin cases at 180C for 25 minutes.'),
  (7, 4, 'Toast the bread.'), (8, 4, 'Mash the avocado with lemon juice, spread and sprinkle with salt.'),
  (9, 5, 'Brown the chicken in a large pan.'), (10, 5, 'Stir in the curry paste and coconut milk.'), (11, 5, 'Simmer for 40 minutes and season.'),
  (12, 6, 'Boil the spaghetti in salted water.'), (13, 6, 'Crisp the pancetta, then toss with pasta and beaten eggs off the heat.'),
  (14, 7, 'Cook the mince into a ragu.'), (15, 7, 'Layer sheets, ragu and bechamel.'), (16, 7, 'Bake at 190C for 45 minutes.'),
  (17, 8, 'Cook the rice.'), (18, 8, 'Pan-fry the salmon and glaze with teriyaki sauce.'),
  (19, 9, 'Mix the dry and wet ingredients separately, then combine.'), (20, 9, 'Bake at 175C for 35 minutes and frost when cool.'),
  (21, 10, 'Blind-bake the pastry case.'), (22, 10, 'Cook lemons, sugar and eggs into a curd, fill and chill.'),
  (23, 11, 'Whisk the matcha into warm cream with the sugar.'), (24, 11, 'Chill, churn and freeze for two hours.'),
  (25, 12, 'Blend everything until smooth.'),
  (26, 13, 'Brew the tea strong and let it cool.'), (27, 13, 'Add lemon and sugar, serve over ice.'),
  (28, 14, 'Warm the milk.'), (29, 14, 'Melt in the chocolate with the salt and whisk until thick.');

INSERT INTO nutrition VALUES
  (1, '10g', '3g', '180mg', '300mg', '200mg', '40g', '1g', '12g', '8g', '10%', '', '15%', '8%'),
  (4, '22g', '3g', '0mg', '250mg', '700mg', '30g', '10g', '7g', '2g', '5%', '20%', '4%', '10%'),
  (5, '28g', '14g', '120mg', '800mg', '600mg', '20g', '3g', '35g', '5g', '8%', '12%', '6%', '15%'),
  (9, '24g', '10g', '70mg', '350mg', '300mg', '60g', '4g', '6g', '40g', '6%', '', '8%', '20%');

INSERT INTO review (recipe_id, user_id, title, ratting, review) VALUES
  (1, 1, 'Great', 4, 'Loved it, very fluffy.'), (1, 2, 'Good', 4.5, 'Added blueberries.'),
  (5, 1, 'Tasty', 5, 'The whole family liked it.'), (7, 2, 'A bit long', 3, ''),
  (9, 1, 'Perfect', 5, 'Moist and rich.'), (12, 2, 'Fresh', 4, 'Nice in summer.');

INSERT INTO likes VALUES (1, 1), (1, 2), (5, 1), (5, 2), (5, 3), (9, 2), (12, 1);
INSERT INTO follow VALUES (1, 1), (1, 2), (2, 1), (3, 2);

INSERT INTO search_term (kind, search) VALUES
  ('recipe', 'chicken'), ('recipe', 'cake'), ('recipe', 'chocolate'), ('recipe', 'lemon'), ('recipe', 'smoothie'),
  ('ingredient', 'salt'), ('ingredient', 'eggs'), ('ingredient', 'milk'), ('ingredient', 'sugar'), ('ingredient', 'lemon');
