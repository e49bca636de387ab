#!/usr/bin/env python3
"""Stand-in for the recipe app's PHP backend, which can't be had.

Answers the calls the app makes (/api/<name>.php, query and form parameters read alike, as
PHP's $_REQUEST does) and serves the placeholder images under /image/{recipe,chef,category}/.
The data lives in an in-memory SQLite database built from seed.sql at every start.

Usage: python3 stubs/server/server.py [--port N]    (listens on 127.0.0.1, port 8080 by default)
"""
import json
import os
import sqlite3
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
IMAGE_FOLDERS = ('recipe', 'chef', 'category')
# Form keys of add/update_nutrition.php, in the order the app reads nutrition_detail.
NUTRIENTS = [('total_fat', 'Total Fat'), ('saturated_fat', 'Saturated Fat'), ('cholesterol', 'Cholesterol'),
             ('sodium', 'Sodium'), ('potassium', 'Potassium'), ('total_carbohydrate', 'Total Carbohydrate'),
             ('dietary_fiber', 'Dietary Fiber'), ('protein', 'Protein'), ('sugars', 'Sugars'),
             ('vitamin_a', 'Vitamin A'), ('vitamin_c', 'Vitamin C'), ('calcium', 'Calcium'), ('iron', 'Iron')]

db = sqlite3.connect(':memory:', check_same_thread=False, isolation_level=None)
db.row_factory = sqlite3.Row
with open(os.path.join(HERE, 'seed.sql'), encoding='utf-8') as seed:
    db.executescript(seed.read())
lock = threading.Lock()


# ---- helpers ----

def ok(**payload):
    return {'status': 'Success', **payload}


def fail(error):
    return {'status': 'Failed', 'error': error}


def text(row):
    """A row as a dict of strings, '' for NULL (the app reads every value with getString)."""
    return {k: '' if row[k] is None else str(row[k]) for k in row.keys()}


def rows(sql, *args):
    return [text(r) for r in db.execute(sql, args)]


def one(sql, *args):
    row = db.execute(sql, args).fetchone()
    return text(row) if row else None


def count(sql, *args):
    return db.execute(sql, args).fetchone()[0]


def listing(key, items, error='No data found'):
    return ok(**{key: items}) if items else fail(error)


def number(value, default):
    try:
        return int(value)
    except (TypeError, ValueError):
        return default


def anonymous(user_id):
    return user_id in ('', 'null')


def known_user(user_id):
    return not anonymous(user_id) and count('SELECT COUNT(*) FROM users WHERE id = ?', user_id) > 0


def known_recipe(recipe_id):
    return count('SELECT COUNT(*) FROM recipe WHERE id = ?', recipe_id) > 0


LIKES = '(SELECT COUNT(*) FROM likes WHERE recipe_id = r.id) AS "like"'
RECIPE_LIST = ('SELECT r.id, r.image, r.cat_id, r.name, c.name AS chef_name, r.link, ' + LIKES + ', r.view '
               'FROM recipe r JOIN chef c ON c.id = r.chef_id ')
CHEF = ('SELECT c.id, c.user_id, c.name, c.image, c.description AS "desc", c.country, '
        '(SELECT COALESCE(ROUND(AVG(v.ratting), 2), 0) FROM review v JOIN recipe r ON r.id = v.recipe_id '
        'WHERE r.chef_id = c.id) AS ratting, '
        '(SELECT COUNT(*) FROM recipe WHERE chef_id = c.id) AS recipe, '
        '(SELECT COUNT(*) FROM follow WHERE chef_id = c.id) AS followers FROM chef c ')


def page(p, where, args, order='r.id'):
    """One page of a recipe list: `records` rows from 1-based page `pageno`."""
    records = max(number(p.get('records'), 10), 1)
    pageno = max(number(p.get('pageno'), 1), 1)
    sql = RECIPE_LIST + where + ' ORDER BY ' + order + ' LIMIT ? OFFSET ?'
    return listing('recpie', rows(sql, *args, records, (pageno - 1) * records), 'No recipe found')


def recipe_object(recipe_id, user_id=''):
    recipe = one('SELECT r.id, r.cat_id, r.name, r.description, r.image, r.link, r.hours || \',\' || r.minute AS time, '
                 'r.servings, r.calories, r.view, ' + LIKES + ', c.name AS chef_name, r.location, '
                 '(SELECT COALESCE(ROUND(AVG(ratting), 2), 0) FROM review WHERE recipe_id = r.id) AS ratting, '
                 'r.nutrition FROM recipe r JOIN chef c ON c.id = r.chef_id WHERE r.id = ?', recipe_id)
    if not recipe:
        return fail('Recipe not found')
    rid = recipe['id']
    recipe['is_like'] = 0 if anonymous(user_id) else count(
        'SELECT COUNT(*) FROM likes WHERE recipe_id = ? AND user_id = ?', rid, user_id)
    recipe['ingredients'] = rows('SELECT id, ingredients, qty FROM ingredient WHERE recipe_id = ? ORDER BY id', rid)
    recipe['directions'] = rows('SELECT id, directions FROM direction WHERE recipe_id = ? ORDER BY id', rid)
    facts = db.execute('SELECT * FROM nutrition WHERE recipe_id = ?', (rid,)).fetchone()
    recipe['nutrition_detail'] = ([{'name': label, 'value': facts[key] or ''} for key, label in NUTRIENTS]
                                  if facts else [])
    return ok(recipe=recipe)


def user_detail(user_id):
    """The user as the app stores it after sign-up; chef fields stay '' until a chef profile exists."""
    return one('SELECT u.id, c.id AS chef_id, c.name, c.country, c.image, c.description '
               'FROM users u LEFT JOIN chef c ON c.user_id = u.id WHERE u.id = ?', user_id)


# ---- endpoints (p = request parameters) ----

def category(p):
    return listing('category', rows('SELECT id, name, image FROM category ORDER BY id'), 'No category found')


def home_page(p):
    return listing('recipe', rows('SELECT r.description, r.id, r.image, r.minute, r.hours, c.name AS chef_name, '
                                  'r.name, r.link, ' + LIKES + ' FROM recipe r JOIN chef c ON c.id = r.chef_id '
                                  'WHERE r.cat_id = ? ORDER BY r.id LIMIT 10', p.get('cat_id', '')), 'No recipe found')


def search_text(p):
    return listing('search', rows("SELECT search FROM search_term WHERE kind = 'recipe' ORDER BY id"))


def search_ingredient_text(p):
    return listing('search', rows("SELECT search FROM search_term WHERE kind = 'ingredient' ORDER BY id"))


def search(p):
    return page(p, 'WHERE r.name LIKE ?', ['%' + p.get('search', '').strip() + '%'])


def category_recipe(p):
    return page(p, 'WHERE r.cat_id = ?', [p.get('cat_id', '')])


def search_ingredient(p):
    return page(p, 'WHERE r.id IN (SELECT recipe_id FROM ingredient WHERE ingredients LIKE ?)',
                ['%' + p.get('search', '').strip() + '%'])


def popular(p):
    return page(p, '', [], 'r.view DESC, r.id')


def chef_list(p):
    return listing('chef', rows(CHEF + 'ORDER BY c.id'), 'No chef found')


def chef_detail_by_id(p):
    chef = one(CHEF + 'WHERE c.id = ?', p.get('chef_id', ''))
    return ok(chef=chef) if chef else fail('Chef not found')


def follow_chef(p):
    chef_id, user_id = p.get('chef_id', ''), p.get('user_id', '')
    if not count('SELECT COUNT(*) FROM chef WHERE id = ?', chef_id) or not known_user(user_id):
        return fail('Unknown chef or user')
    if db.execute('DELETE FROM follow WHERE chef_id = ? AND user_id = ?', (chef_id, user_id)).rowcount:
        state = 'unfollow'
    else:
        db.execute('INSERT INTO follow (chef_id, user_id) VALUES (?, ?)', (chef_id, user_id))
        state = 'follow'
    followers = count('SELECT COUNT(*) FROM follow WHERE chef_id = ?', chef_id)
    return ok(follow={'status': state, 'follow': str(followers)})


def chef_recipe(p):
    return listing('recipe', rows('SELECT r.id, r.name AS recipe_name, r.image AS recipe_image, ' + LIKES +
                                  ', r.view, r.link FROM recipe r WHERE r.chef_id = ? ORDER BY r.id',
                                  p.get('id', '')), 'No recipe found')


def recipe_detail(p):
    return recipe_object(p.get('id', ''))


def recipe_detail_all(p):
    db.execute('UPDATE recipe SET view = view + 1 WHERE id = ?', (p.get('id', ''),))
    return recipe_object(p.get('id', ''), p.get('user_id', ''))


def add_like(p):
    """Toggles the user's like and answers the new count; an anonymous call adds one like more."""
    recipe_id, user_id = p.get('id', ''), p.get('user_id', '')
    if not known_recipe(recipe_id):
        return fail('Recipe not found')
    if anonymous(user_id):
        # Each anonymous like takes its own user id below zero, so the key stays unique.
        db.execute('INSERT INTO likes (recipe_id, user_id) SELECT ?, MIN(COALESCE(MIN(user_id), 0), 0) - 1 '
                   'FROM likes WHERE recipe_id = ?', (recipe_id, recipe_id))
    elif not db.execute('DELETE FROM likes WHERE recipe_id = ? AND user_id = ?', (recipe_id, user_id)).rowcount:
        db.execute('INSERT INTO likes (recipe_id, user_id) VALUES (?, ?)', (recipe_id, user_id))
    likes = count('SELECT COUNT(*) FROM likes WHERE recipe_id = ?', recipe_id)
    return ok(like={'is_like': str(likes)})


def recipe_review(p):
    return listing('review', rows('SELECT id, recipe_id, title, ratting, review FROM review WHERE recipe_id = ? '
                                  'ORDER BY id DESC', p.get('recipe_id', '')), 'No review found')


def add_review(p):
    recipe_id, user_id, title = p.get('recipe_id', ''), p.get('user_id', ''), p.get('title', '').strip()
    try:
        rating = float(p.get('ratting', ''))
    except ValueError:
        return fail('Invalid rating')
    if not known_recipe(recipe_id) or not known_user(user_id) or not title:
        return fail('Unknown recipe or user, or empty title')
    db.execute('INSERT INTO review (recipe_id, user_id, title, ratting, review) VALUES (?, ?, ?, ?, ?)',
               (recipe_id, user_id, title, rating, p.get('review', '')))
    return ok()


def user_register(p):
    email, password = p.get('email', '').strip(), p.get('password', '')
    if not email or not password:
        return fail('Email and password are required')
    if count('SELECT COUNT(*) FROM users WHERE email = ?', email):
        return fail('Email already registered')
    user_id = db.execute('INSERT INTO users (email, password, name, phone_no, platform, username, reg_id) '
                         'VALUES (?, ?, ?, ?, ?, ?, ?)',
                         (email, password, p.get('name', ''), p.get('phone_no', ''), p.get('platform', ''),
                          p.get('username ', ''), p.get('reg_id', ''))).lastrowid
    return ok(user_detail=user_detail(user_id))


def user_login(p):
    user = one('SELECT id FROM users WHERE email = ? AND password = ?', p.get('email', '').strip(), p.get('password', ''))
    if not user:
        return fail('Wrong email or password')
    return ok(user_detail=user_detail(user['id']))


def token(p):
    user_id, device_token = p.get('user_id', ''), p.get('token', '')
    if not device_token or not known_user(user_id):
        return {'status': 'Failed', 'token': {'register': 'Unknown user or empty token'}}
    db.execute('UPDATE users SET reg_id = ? WHERE id = ?', (device_token, user_id))
    return ok(token={'register': 'Device registered'})


def add_directions(p):
    recipe_id, direction = p.get('recipe_id', ''), p.get('direction', '')
    if not known_recipe(recipe_id) or not direction.strip():
        return fail('Unknown recipe or empty direction')
    db.execute('INSERT INTO direction (recipe_id, directions) VALUES (?, ?)', (recipe_id, direction))
    return ok(recipe='Direction added successfully')


def update_direction(p):
    desc = p.get('desc', '')
    if not desc.strip() or not db.execute('UPDATE direction SET directions = ? WHERE id = ?',
                                          (desc, p.get('id', ''))).rowcount:
        return fail('Unknown direction or empty text')
    return ok(recipe='Direction updated successfully')


def delete_direction(p):
    if not db.execute('DELETE FROM direction WHERE id = ?', (p.get('id', ''),)).rowcount:
        return fail('Direction not found')
    return ok(recipe='Direction deleted successfully')


def save_nutrition(p, message):
    """add_nutrition.php and update_nutrition.php: store the 13 values and the recipe's nutrition flag."""
    recipe_id = p.get('recipe_id', '')
    if not known_recipe(recipe_id):
        return fail('Recipe not found')
    keys = [key for key, _ in NUTRIENTS]
    db.execute('INSERT OR REPLACE INTO nutrition (recipe_id, ' + ', '.join(keys) + ') '
               'VALUES (?' + ', ?' * len(keys) + ')',
               [recipe_id] + [p.get(key, '') for key in keys])
    db.execute('UPDATE recipe SET nutrition = ? WHERE id = ?', (p.get('is_optional') or '2', recipe_id))
    return ok(recipe=message)


def add_chef(p):
    """Creates the user's chef profile; answers user_detail as user_register.php does, now with the chef."""
    user_id, name = p.get('user_id', ''), p.get('name', '').strip()
    if not known_user(user_id) or not name:
        return fail('Unknown user or empty name')
    if count('SELECT COUNT(*) FROM chef WHERE user_id = ?', user_id):
        return fail('Chef profile already exists')
    db.execute('INSERT INTO chef (user_id, name, country, description) VALUES (?, ?, ?, ?)',
               (user_id, name, p.get('country', '').strip(), p.get('description', '').strip()))
    return ok(user_detail=user_detail(user_id))


# Form keys of add/update_recipe.php, which are also the recipe table's columns.
RECIPE_FIELDS = ('cat_id', 'name', 'hours', 'minute', 'servings', 'calories', 'link', 'description')


def recipe_values(p):
    """The recipe form as column values, or None without a name or a known category."""
    name, cat_id = p.get('name', '').strip(), p.get('cat_id', '')
    if not name or not count('SELECT COUNT(*) FROM category WHERE id = ?', cat_id):
        return None
    return [cat_id, name, number(p.get('hours'), 0), number(p.get('minute'), 0), number(p.get('servings'), 1),
            number(p.get('calories'), 0), p.get('link', '').strip(), p.get('description', '').strip()]


def add_recipe(p):
    chef, values = one('SELECT id, country FROM chef WHERE id = ?', p.get('chef_id', '')), recipe_values(p)
    if not chef or not values:
        return fail('Unknown chef, or no name or category')
    recipe_id = db.execute('INSERT INTO recipe (chef_id, location, ' + ', '.join(RECIPE_FIELDS) + ') '
                           'VALUES (?, ?' + ', ?' * len(RECIPE_FIELDS) + ')',
                           [chef['id'], chef['country']] + values).lastrowid
    return ok(recipe='Recipe added successfully', id=str(recipe_id))


def update_recipe(p):
    values = recipe_values(p)
    if not values or not db.execute('UPDATE recipe SET ' + ', '.join(k + ' = ?' for k in RECIPE_FIELDS) +
                                    ' WHERE id = ?', values + [p.get('recipe_id', '')]).rowcount:
        return fail('Unknown recipe, or no name or category')
    return ok(recipe='Recipe updated successfully')


def add_ingredient(p):
    recipe_id, ingredient = p.get('recipe_id', ''), p.get('ingredients', '')
    if not known_recipe(recipe_id) or not ingredient.strip():
        return fail('Unknown recipe or empty ingredient')
    db.execute('INSERT INTO ingredient (recipe_id, ingredients, qty) VALUES (?, ?, ?)',
               (recipe_id, ingredient, p.get('qty', '')))
    return ok(recipe='Ingredient added successfully')


def update_ingredient(p):
    ingredient = p.get('ingredients', '')
    if not ingredient.strip() or not db.execute('UPDATE ingredient SET ingredients = ?, qty = ? WHERE id = ?',
                                                (ingredient, p.get('qty', ''), p.get('id', ''))).rowcount:
        return fail('Unknown ingredient or empty name')
    return ok(recipe='Ingredient updated successfully')


def delete_ingredient(p):
    if not db.execute('DELETE FROM ingredient WHERE id = ?', (p.get('id', ''),)).rowcount:
        return fail('Ingredient not found')
    return ok(recipe='Ingredient deleted successfully')


ROUTES = {
    'category.php': category,
    'home_page.php': home_page,
    'search_text.php': search_text,
    'search.php': search,
    'category_recipe.php': category_recipe,
    'search_ingredient_text.php': search_ingredient_text,
    'search_ingredient.php': search_ingredient,
    'popular.php': popular,
    'chef_list.php': chef_list,
    'chef_detailById.php': chef_detail_by_id,
    'follow_chef.php': follow_chef,
    'chef_recipe.php': chef_recipe,
    'recipe_detail_all.php': recipe_detail_all,
    'add_like.php': add_like,
    'recipe_review.php': recipe_review,
    'add_review.php': add_review,
    'user_register.php': user_register,
    'user_login.php': user_login,
    'token.php': token,
    'recipe_detail.php': recipe_detail,
    'add_directions.php': add_directions,
    'update_direction.php': update_direction,
    'delete_direction.php': delete_direction,
    'add_nutrition.php': lambda p: save_nutrition(p, 'Nutrition added successfully'),
    'update_nutrition.php': lambda p: save_nutrition(p, 'Nutrition updated successfully'),
    'add_chef.php': add_chef,
    'add_recipe.php': add_recipe,
    'update_recipe.php': update_recipe,
    'add_ingredient.php': add_ingredient,
    'update_ingredient.php': update_ingredient,
    'delete_ingredient.php': delete_ingredient,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        parts = url.path.split('/')
        if len(parts) == 3 and parts[1] == 'api' and parts[2] in ROUTES:
            params = self.params(url.query)
            with lock:
                reply = ROUTES[parts[2]](params)
            body = json.dumps([reply], ensure_ascii=False).encode('utf-8')
            self.send(200, 'application/json; charset=utf-8', body)
            return
        if len(parts) == 4 and parts[1] == 'image' and parts[2] in IMAGE_FOLDERS:
            name = unquote(parts[3])
            path = os.path.join(HERE, 'image', parts[2], name)
            if name == os.path.basename(name) and not name.startswith('.') and os.path.isfile(path):
                with open(path, 'rb') as image:
                    self.send(200, 'image/png', image.read())
                return
        self.send(404, 'text/plain; charset=utf-8', b'Not found')

    do_POST = do_GET

    def params(self, query):
        """Query and form body merged, the body winning (as PHP's $_REQUEST)."""
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length).decode('utf-8') if length else ''
        merged = {}
        for source in (query, body):
            merged.update((k, v[-1]) for k, v in parse_qs(source, keep_blank_values=True).items())
        return merged

    def send(self, code, content_type, data):
        self.send_response(code)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(data)))
        self.send_header('Cache-Control', 'no-store')
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, format, *args):
        pass  # quiet: a parent process may not drain stderr


def main():
    port = int(sys.argv[sys.argv.index('--port') + 1]) if '--port' in sys.argv else 8080
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('Recipe stand-in server listening on http://127.0.0.1:%d/' % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
