#!/usr/bin/env python3
"""Writes the sample bird data: sample/<id>.edf, assets/birds.sql and assets/birds.db from it.

An .edf file holds, as big-endian ints: the clip count and an (offset, length) pair per clip
(pictures), the track count and a pair per track (sounds), the map flag and pair, the description
flag and pair; then the bytes those pairs point at. Pictures and the map are plain one-colour
PNGs, each sound is a short tone.
"""
import base64, math, os, sqlite3, struct, wave, io, zlib

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')

# id, common, scientific, french, spanish, family, taxonomy, taxonomy index, type, size cm,
# common bird, salt water, features, colour, calls
BIRDS = [
    (1, 'Mallard', 'Anas platyrhynchos', 'Canard colvert', 'Anade Real', 'Ducks', 'Anatidae', 10,
     'WATER', 58, 1, 0, 'Webbed Feet', (40, 120, 60), ['Quack', 'Flight call']),
    (2, 'Wood Duck', 'Aix sponsa', 'Canard branchu', 'Pato Joyuyo', 'Ducks', 'Anatidae', 11,
     'WATER', 47, 0, 0, 'Crest,Webbed Feet', (150, 90, 40), ['Whistle']),
    (3, 'Herring Gull', 'Larus argentatus', 'Goeland argente', 'Gaviota Argentea', 'Gulls', 'Laridae', 20,
     'SEA', 60, 1, 1, 'White,Webbed Feet', (200, 200, 210), ['Long call', 'Alarm call']),
    (4, 'Laughing Gull', 'Leucophaeus atricilla', 'Mouette atricille', 'Gaviota Reidora', 'Gulls', 'Laridae', 21,
     'SEA', 41, 0, 1, 'Black,White,Webbed Feet', (90, 90, 100), ['Laugh']),
    (5, 'Blue Jay', 'Cyanocitta cristata', 'Geai bleu', 'Chara Azul', 'Jays and Crows', 'Corvidae', 40,
     'SONG', 28, 1, 0, 'Blue,Crest', (40, 80, 200), ['Jay call', 'Bell call']),
    (6, 'American Crow', 'Corvus brachyrhynchos', "Corneille d'Amerique", 'Cuervo Americano', 'Jays and Crows',
     'Corvidae', 41, 'SONG', 45, 1, 0, 'Black', (20, 20, 20), ['Caw']),
    (7, 'Eastern Bluebird', 'Sialia sialis', "Merlebleu de l'Est", 'Azulejo Gorjicanelo', 'Thrushes', 'Turdidae', 49,
     'SONG', 18, 0, 0, 'Blue,Red Breast', (60, 110, 230), ['Song']),
    (8, 'American Robin', 'Turdus migratorius', "Merle d'Amerique", 'Zorzal Petirrojo', 'Thrushes', 'Turdidae', 50,
     'SONG', 25, 1, 0, 'Red Breast', (190, 80, 40), ['Song', 'Alarm call']),
]
TYPES = [(1, 'SONG', 'Songbirds'), (2, 'WATER', 'Waterfowl'), (3, 'SEA', 'Seabirds')]
SIZES = [(1, 'Small (under 20 cm)', 0, 20), (2, 'Medium (20 to 40 cm)', 20, 40), (3, 'Large (over 40 cm)', 40, 100)]
STATES = [(1, 'Alabama'), (2, 'Alaska'), (3, 'Arizona')]


def png(width, height, rgb):
    row = b'\0' + bytes(rgb) * width
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(row * height)) + chunk(b'IEND', b''))


def tone(freq):
    out = io.BytesIO()
    w = wave.open(out, 'wb')
    w.setnchannels(1)
    w.setsampwidth(1)
    w.setframerate(8000)
    w.writeframes(bytes(int(128 + 60 * math.sin(2 * math.pi * freq * i / 8000)) for i in range(2000)))
    w.close()
    return out.getvalue()


def edf(bird):
    colour = bird[13]
    clips = [png(96, 72, colour), png(96, 72, tuple(c // 2 for c in colour))]
    tracks = [tone(440 + 110 * i) for i in range(len(bird[14]))]
    image = png(96, 72, (70, 150, 70))
    text = ("<b>%s</b> (%s): a %d cm %s of the %s family.<br>WT: sample text." %
            (bird[1], bird[2], bird[9], bird[8].lower(), bird[5])).encode('iso-8859-1')
    header = 4 + 8 * len(clips) + 4 + 8 * len(tracks) + 12 + 12
    body, pairs, offset = b'', [], header
    for part in clips + tracks + [image, text]:
        pairs.append((offset, len(part)))
        body += part
        offset += len(part)
    out = struct.pack('>i', len(clips))
    for p in pairs[:len(clips)]:
        out += struct.pack('>ii', *p)
    out += struct.pack('>i', len(tracks))
    for p in pairs[len(clips):-2]:
        out += struct.pack('>ii', *p)
    out += struct.pack('>iii', 1, *pairs[-2]) + struct.pack('>iii', 1, *pairs[-1])
    return out + body


def q(v):
    return "'" + str(v).replace("'", "''") + "'" if isinstance(v, str) else str(v)


def main():
    os.makedirs(os.path.join(ROOT, 'sample'), exist_ok=True)
    sql = ['CREATE TABLE android_metadata (locale TEXT);', "INSERT INTO android_metadata VALUES ('en_US');",
           'CREATE TABLE Birds (_id INTEGER PRIMARY KEY, CommonName TEXT, ScientificName TEXT, FrenchName TEXT, '
           'SpanishName TEXT, CommonFamily TEXT, Taxonomy TEXT, TaxonomyIndex INTEGER, Type TEXT, Size REAL, '
           'Common INTEGER, SaltWater INTEGER, Features TEXT, Thumbnail TEXT, FileSize INTEGER);',
           'CREATE TABLE BirdSounds (_id INTEGER PRIMARY KEY, Bird INTEGER, Sound TEXT);',
           'CREATE TABLE MyList (_id INTEGER PRIMARY KEY AUTOINCREMENT, Bird INTEGER, Location TEXT, Region TEXT, '
           'Latitude NUMERIC, Longitude NUMERIC, Date TEXT, Time TEXT, Comments TEXT);',
           'CREATE TABLE States (_id INTEGER PRIMARY KEY, Name TEXT);',
           'CREATE TABLE Types (_id INTEGER PRIMARY KEY, Code TEXT, Name TEXT);',
           'CREATE TABLE Sizes (_id INTEGER PRIMARY KEY, Name TEXT, LowerSize REAL, UpperSize REAL);']
    sound_id = 1
    for b in BIRDS:
        data = edf(b)
        with open(os.path.join(ROOT, 'sample', '%d.edf' % b[0]), 'wb') as f:
            f.write(data)
        thumb = base64.b64encode(png(24, 24, b[13])).decode()
        sql.append('INSERT INTO Birds VALUES (%s);' % ', '.join(q(v) for v in b[:13] + (thumb, len(data))))
        for call in b[14]:
            sql.append('INSERT INTO BirdSounds VALUES (%d, %d, %s);' % (sound_id, b[0], q(call)))
            sound_id += 1
    for table, rows in (('Types', TYPES), ('Sizes', SIZES), ('States', STATES)):
        sql += ['INSERT INTO %s VALUES (%s);' % (table, ', '.join(q(v) for v in r)) for r in rows]
    text = '\n'.join(sql) + '\n'
    with open(os.path.join(ROOT, 'assets', 'birds.sql'), 'w') as f:
        f.write(text)
    db = os.path.join(ROOT, 'assets', 'birds.db')
    if os.path.exists(db):
        os.remove(db)
    con = sqlite3.connect(db)
    con.executescript(text)
    con.commit()
    con.close()


if __name__ == '__main__':
    main()
