#!/usr/bin/env python3
"""Generate src/main/res for the repository from the R.* references in its Java code.

Usage:  python3 tools/resgen.py [--repo DIR] [--check]
  Rewrites <repo>/src/main/res completely (deletes the old one first), then,
  with --check, runs aapt and checks every R.* name of the Java code against
  the generated R.java (and copies it to /tmp/Rstub/...).
"""
import os, re, sys, zlib, struct, shutil, hashlib, subprocess, collections, json
try:
    from PIL import Image, ImageDraw, ImageFont
except ImportError:   # Debian's python3-pil is installed for Debian's python
    if sys.executable != '/usr/bin/python3' and os.path.exists('/usr/bin/python3'):
        os.execv('/usr/bin/python3', ['/usr/bin/python3'] + sys.argv)
    raise

REPO = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
args = sys.argv[1:]
if '--repo' in args:
    REPO = args[args.index('--repo') + 1]
SRC = os.path.join(REPO, 'src/main/java')
RES = os.path.join(REPO, 'src/main/res')
PKG = 'com.altanex.altanex'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'

report = collections.defaultdict(list)   # notes for the human report

# --------------------------------------------------------------------------
# Reading / stripping Java
# --------------------------------------------------------------------------

def strip_java(src):
    """Blank out comments and string/char literal contents, keeping offsets."""
    out = list(src)
    i, n = 0, len(src)
    while i < n:
        c = src[i]
        if c == '/' and i + 1 < n and src[i + 1] == '/':
            j = src.find('\n', i)
            j = n if j < 0 else j
            for k in range(i, j):
                out[k] = ' '
            i = j
        elif c == '/' and i + 1 < n and src[i + 1] == '*':
            j = src.find('*/', i + 2)
            j = n if j < 0 else j + 2
            for k in range(i, j):
                if out[k] != '\n':
                    out[k] = ' '
            i = j
        elif c == '"' or c == "'":
            q = c
            j = i + 1
            while j < n and src[j] != q:
                if src[j] == '\\':
                    j += 1
                j += 1
            for k in range(i + 1, min(j, n)):
                if out[k] != '\n':
                    out[k] = ' '
            i = j + 1
        else:
            i += 1
    return ''.join(out)


class JFile:
    pass


def pom_excludes():
    """The compiler's exclude patterns in pom.xml, as regular expressions over paths under SRC."""
    pom = open(os.path.join(REPO, 'pom.xml'), encoding='utf-8').read()
    block = pom[pom.find('<excludes>'):pom.find('</excludes>')]
    out = []
    for pat in re.findall(r'<exclude>([^<]+)</exclude>', block):
        rx = re.escape(pat.strip()).replace(r'/\*\*', '(/.*)?').replace(r'\*', '[^/]*')
        out.append(re.compile(rx + '$'))
    return out


EXCLUDES = pom_excludes()
files = []
for root, dirs, fns in os.walk(SRC):
    for fn in sorted(fns):
        rel = os.path.relpath(os.path.join(root, fn), SRC)
        if fn.endswith('.java') and not any(x.match(rel) for x in EXCLUDES):
            p = os.path.join(root, fn)
            f = JFile()
            f.path = p
            f.rel = os.path.relpath(p, SRC)
            f.raw = open(p, encoding='utf-8', errors='replace').read()
            f.code = strip_java(f.raw)
            m = re.search(r'^\s*package\s+([\w.]+)\s*;', f.code, re.M)
            f.pkg = m.group(1) if m else ''
            f.name = fn[:-5]
            f.imports = re.findall(r'^\s*import\s+(static\s+)?([\w.]+(?:\.\*)?)\s*;', f.code, re.M)
            f.imports = [b for a, b in f.imports if not a]
            files.append(f)
files.sort(key=lambda f: f.rel)

# All R.* names mentioned anywhere (including comments)
ALL_NAMES = collections.defaultdict(set)
for f in files:
    for t, n in re.findall(r'(?<!android\.)\bR\.([a-z]+)\.([A-Za-z0-9_]+)', f.raw):
        ALL_NAMES[t].add(n)

# --------------------------------------------------------------------------
# Class index (top-level and nested classes)
# --------------------------------------------------------------------------
CLASS_DECL = re.compile(r'\b(class|interface|enum)\s+([\w$]+)(\s*<[^{]*?>)?\s*(extends\s+([\w.$]+)(\s*<[^{]*?>)?)?([^{;]*)\{')

classes = {}        # fqn -> info
simple_to_fqn = collections.defaultdict(list)


def build_blocks(f):
    """Brace tree: list of (start, end, header, kind, name)."""
    code = f.code
    stack = []
    blocks = []
    last_stmt = 0
    for i, c in enumerate(code):
        if c == '{':
            # header: from last ; { } before
            j = i - 1
            while j >= 0 and code[j] not in ';{}':
                j -= 1
            header = code[j + 1:i].strip()
            header = re.sub(r'\s+', ' ', header)
            kind = 'block'
            name = None
            m = re.search(r'\b(class|interface|enum)\s+([\w$]+)', header)
            if m and not re.search(r'\bnew\b', header.split(m.group(0))[0][-5:] if False else ''):
                kind = 'class'
                name = m.group(2)
            elif re.search(r'\bnew\s+[\w.$]+(\s*<[^()]*>)?\s*\([^;]*\)\s*$', header):
                kind = 'anon'
            elif re.search(r'\)\s*(throws\s+[\w.,\s]+)?$', header) and stack and stack[-1][3] in ('class', 'anon') \
                    and not re.match(r'^(if|for|while|switch|catch|synchronized|else|try|do)\b', header):
                kind = 'method'
            stack.append([i, None, header, kind, name])
        elif c == '}':
            if stack:
                b = stack.pop()
                b[1] = i
                blocks.append(tuple(b))
    blocks.sort()
    return blocks


for f in files:
    f.blocks = build_blocks(f)
    f.classes = []
    # named classes with nesting path
    named = [b for b in f.blocks if b[3] == 'class']
    for b in named:
        outer = [o for o in named if o[0] < b[0] and o[1] > b[1]]
        outer.sort()
        path = [o[4] for o in outer] + [b[4]]
        fqn = (f.pkg + '.' if f.pkg else '') + '$'.join(path)
        m = re.search(r'\bextends\s+([\w.$]+)', b[2])
        ext = m.group(1) if m else None
        info = dict(fqn=fqn, file=f, block=b, extends=ext, simple=b[4],
                    abstract=bool(re.search(r'\babstract\b', b[2])),
                    interface=bool(re.search(r'\binterface\b', b[2])))
        classes[fqn] = info
        simple_to_fqn[b[4]].append(fqn)
        f.classes.append(info)

FRAMEWORK_PKGS = ('android.widget.', 'android.view.', 'android.webkit.')
FRAMEWORK_VIEWS = {
    'View': None, 'ViewGroup': 'View', 'TextView': 'View', 'EditText': 'TextView', 'Button': 'TextView',
    'CompoundButton': 'Button', 'CheckBox': 'CompoundButton', 'RadioButton': 'CompoundButton',
    'ToggleButton': 'CompoundButton', 'Switch': 'CompoundButton', 'CheckedTextView': 'TextView',
    'AutoCompleteTextView': 'EditText', 'MultiAutoCompleteTextView': 'AutoCompleteTextView',
    'ImageView': 'View', 'ImageButton': 'ImageView', 'ProgressBar': 'View', 'AbsSeekBar': 'ProgressBar',
    'SeekBar': 'AbsSeekBar', 'RatingBar': 'AbsSeekBar', 'LinearLayout': 'ViewGroup', 'RelativeLayout': 'ViewGroup',
    'FrameLayout': 'ViewGroup', 'TableLayout': 'LinearLayout', 'TableRow': 'LinearLayout', 'RadioGroup': 'LinearLayout',
    'ScrollView': 'FrameLayout', 'HorizontalScrollView': 'FrameLayout', 'AdapterView': 'ViewGroup',
    'AbsListView': 'AdapterView', 'ListView': 'AbsListView', 'GridView': 'AbsListView',
    'ExpandableListView': 'ListView', 'AbsSpinner': 'AdapterView', 'Spinner': 'AbsSpinner', 'Gallery': 'AbsSpinner',
    'ViewAnimator': 'FrameLayout', 'ViewFlipper': 'ViewAnimator', 'ViewSwitcher': 'ViewAnimator',
    'TextSwitcher': 'ViewSwitcher', 'ImageSwitcher': 'ViewSwitcher', 'WebView': 'AbsoluteLayout',
    'AbsoluteLayout': 'ViewGroup', 'SurfaceView': 'View', 'TextureView': 'View', 'VideoView': 'SurfaceView',
    'Chronometer': 'TextView', 'DatePicker': 'FrameLayout', 'TimePicker': 'FrameLayout', 'NumberPicker': 'LinearLayout',
    'TabHost': 'FrameLayout', 'TabWidget': 'LinearLayout', 'GridLayout': 'ViewGroup', 'Space': 'View',
    'SearchView': 'LinearLayout', 'CalendarView': 'FrameLayout', 'ViewStub': 'View', 'DigitalClock': 'TextView',
    'AnalogClock': 'View', 'QuickContactBadge': 'ImageView', 'MediaController': 'FrameLayout',
    'SlidingDrawer': 'ViewGroup', 'StackView': 'AdapterViewAnimator', 'AdapterViewAnimator': 'AdapterView',
    'AdapterViewFlipper': 'AdapterViewAnimator', 'ZoomButton': 'ImageButton', 'ZoomControls': 'LinearLayout',
    'TwoLineListItem': 'RelativeLayout', 'Toolbar': 'ViewGroup',
}
ABSTRACT_FRAMEWORK = {'ViewGroup': 'LinearLayout', 'AbsListView': 'ListView', 'AdapterView': 'ListView',
                      'CompoundButton': 'CheckBox', 'AbsSeekBar': 'SeekBar', 'AbsSpinner': 'Spinner',
                      'ViewAnimator': 'ViewFlipper', 'AdapterViewAnimator': 'AdapterViewFlipper'}
# library classes that cannot be inflated as such -> concrete class
LIB_ABSTRACT = {
    'com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase': 'com.handmark.pulltorefresh.library.PullToRefreshListView',
    'com.handmark.pulltorefresh.library.PullToRefreshBase': 'com.handmark.pulltorefresh.library.PullToRefreshListView',
}


def find_file_class(f, name):
    for c in f.classes:
        if c['simple'] == name:
            return c['fqn']
    return None


def resolve_type(name, f):
    """Return a fully qualified class name (framework widgets as 'android.widget.X')."""
    name = re.sub(r'<.*', '', name).strip().replace('[]', '')
    if not name:
        return None
    parts = name.split('.')
    if len(parts) > 1 and parts[0][:1].islower():
        # fully qualified (maybe with nested part)
        pk = []
        rest = []
        for p in parts:
            if rest or p[:1].isupper():
                rest.append(p)
            else:
                pk.append(p)
        return '.'.join(pk) + '.' + '$'.join(rest)
    first = parts[0]
    base = None
    # class declared in this file (nested)
    fc = find_file_class(f, first)
    if fc:
        base = fc
    if base is None:
        for imp in f.imports:
            if imp.endswith('.' + first):
                segs = imp.split('.')
                pk = [s for s in segs if s[:1].islower()]
                cl = [s for s in segs if s[:1].isupper()]
                base = '.'.join(pk) + '.' + '$'.join(cl)
                break
    if base is None:
        cand = (f.pkg + '.' + first) if f.pkg else first
        if cand in classes:
            base = cand
    if base is None:
        for imp in f.imports:
            if imp.endswith('.*'):
                cand = imp[:-2] + '.' + first
                if cand in classes:
                    base = cand
                    break
                if imp[:-2] + '.' in FRAMEWORK_PKGS and first in FRAMEWORK_VIEWS:
                    base = imp[:-2] + '.' + first
                    break
    if base is None:
        same = [q for q in simple_to_fqn.get(first, []) if q.startswith(f.pkg + '.') and '.' not in q[len(f.pkg) + 1:]]
        if len(same) == 1:
            base = same[0]
    if base is None and first in FRAMEWORK_VIEWS:
        base = ('android.webkit.' if first == 'WebView' else 'android.widget.' if first not in ('View', 'ViewGroup', 'SurfaceView', 'TextureView', 'ViewStub') else 'android.view.') + first
    if base is None:
        # any app class with this simple name
        if len(simple_to_fqn.get(first, [])) == 1:
            base = simple_to_fqn[first][0]
    if base is None:
        report['unresolved_types'].append('%s in %s (assumed same package)' % (name, f.rel))
        base = (f.pkg + '.' + first) if f.pkg else first
    for p in parts[1:]:
        base += '$' + p
    return base


def super_of(fqn):
    """fqn of the superclass, if it is an app class or framework view."""
    c = classes.get(fqn)
    if c:
        if c['extends']:
            return resolve_type(c['extends'], c['file'])
        return None
    simple = fqn.rsplit('.', 1)[-1]
    if fqn.startswith(FRAMEWORK_PKGS) and simple in FRAMEWORK_VIEWS:
        p = FRAMEWORK_VIEWS[simple]
        if p:
            return resolve_type(p, files[0]) if False else (
                ('android.webkit.' if p == 'WebView' else 'android.widget.' if p not in ('View', 'ViewGroup', 'SurfaceView') else 'android.view.') + p)
    return None


def ancestors(fqn):
    out = []
    seen = set()
    while fqn and fqn not in seen:
        seen.add(fqn)
        out.append(fqn)
        fqn = super_of(fqn)
    return out


def xml_tag(fqn):
    """Tag for a view class, or ('view', class) for nested classes."""
    pk, _, simple = fqn.rpartition('.')
    if (pk + '.') in FRAMEWORK_PKGS and '$' not in simple:
        return simple, None
    if '$' in fqn:
        return 'view', fqn
    return fqn, None


def concrete(fqn):
    simple = fqn.rsplit('.', 1)[-1]
    if fqn.startswith(FRAMEWORK_PKGS) and simple in ABSTRACT_FRAMEWORK:
        return fqn.rsplit('.', 1)[0].replace('android.view', 'android.widget') + '.' + ABSTRACT_FRAMEWORK[simple]
    if fqn in LIB_ABSTRACT:
        return LIB_ABSTRACT[fqn]
    c = classes.get(fqn)
    if c and (c['abstract'] or c['interface']):
        subs = [k for k, v in classes.items() if v['extends'] and not v['abstract'] and not v['interface']
                and fqn in ancestors(k)[1:]]
        if subs:
            report['abstract_replaced'].append('%s -> %s' % (fqn, sorted(subs)[0]))
            return sorted(subs)[0]
        report['abstract_kept'].append(fqn)
    return fqn


# --------------------------------------------------------------------------
# Scanning Java for layouts and id lookups
# --------------------------------------------------------------------------

def enclosing(f, pos):
    return [b for b in f.blocks if b[0] < pos < b[1]]   # outermost first


def stmt_bounds(code, pos):
    s = pos
    while s > 0 and code[s - 1] not in ';{}':
        s -= 1
    e = pos
    depth = 0
    while e < len(code):
        ch = code[e]
        if ch in '({[':
            depth += 1
        elif ch in ')}]':
            if depth == 0 and ch == '}':
                break
            depth -= 1
        elif ch == ';' and depth <= 0:
            break
        e += 1
    return s, e


class LRef:
    pass


layout_refs = []      # all LRef
layout_root_type = {}  # layout -> fqn
layout_root_votes = collections.defaultdict(list)

SELF_HDR = re.compile(r'(setContentView|super|this)\s*\(\s*[^;]*$')


def classify_layout_ref(f, pos, name):
    code = f.code
    s, e = stmt_bounds(code, pos)
    stmt = code[s:e]
    before = code[s:pos]
    r = LRef()
    r.file, r.pos, r.name, r.var, r.self, r.local = f, pos, name, None, False, False
    # return R.layout.X   (getLayoutId etc.)
    if re.search(r'\breturn\s*$', before):
        r.self = True
    elif re.search(r'\bsetContentView\s*\(\s*$', before):
        r.self = True
    elif re.search(r'\bsuper\s*\([^;]*$', before) or re.search(r'\bthis\s*\([^;]*$', before):
        r.self = True
    else:
        rest = code[pos:e]
        m = re.match(r'R\.layout\.\w+\s*,\s*(this|\w+\.this)\s*(\)|,\s*true\s*\))', rest)
        if m:
            r.self = True
        m2 = re.search(r'inflate\s*\(\s*(\w+\s*,\s*)?$', before)  # View.inflate(ctx, L, this)
        if m2 and re.match(r'R\.layout\.\w+\s*,\s*(this|\w+\.this)\s*\)', rest):
            r.self = True
        # int curId = R.layout.X ; ... inflate(curId, this)
        mv = re.search(r'\b(?:int\s+)?(\w+)\s*=\s*$', before)
        if mv and re.search(r'\bint\s+%s\s*=\s*$' % re.escape(mv.group(1)), before):
            var = mv.group(1)
            if re.search(r'inflate\s*\(\s*%s\s*,\s*this\b' % var, code[e:e + 600]):
                r.self = True
        # assignment target
        ma = re.match(r'\s*(?:final\s+)?(?:([\w.<>\[\]]+)\s+)?([\w.]+)\s*=', stmt)
        if ma and not r.self:
            var = ma.group(2)
            r.var = var.split('.')[-1]
            r.local = bool(ma.group(1)) and ma.group(1) not in ('return',)
            # View v = inflate(..); ... return v;  (onCreateView) -> the fragment's root
            meth = [b for b in enclosing(f, pos) if b[3] == 'method']
            if meth and re.search(r'\breturn\s+%s\s*;' % re.escape(r.var), code[pos:meth[-1][1]]) and \
                    re.search(r'\bonCreateView\b', meth[-1][2]):
                r.self = True
        elif not r.self:
            # return new Holder(inflate(...)) / passed as argument
            mh = re.search(r'new\s+([\w.$]+)\s*\(', before)
            if mh:
                r.holder = mh.group(1)
    # root cast: a (Type) cast in the statement before the R.layout occurrence
    for mc in re.finditer(r'\(\s*([A-Z][\w.]*)\s*\)\s*\(?\s*(?=[\w(])', before):
        t = mc.group(1)
        tail = before[mc.end():]
        if 'inflate' in tail or tail.strip().startswith(('LayoutInflater', 'View.inflate', 'inflater', 'mInflater', 'lif', 'lf')) or 'convertView' in tail:
            fq = resolve_type(t, f)
            if fq and ('View' in fq or 'Layout' in fq or fq in classes or fq.startswith(FRAMEWORK_PKGS)):
                layout_root_votes[name].append(fq)
    # the variable holding the inflated root cast as a whole later in the method: (TextView) view;
    if r.var and not r.self:
        meth = [b for b in enclosing(f, pos) if b[3] == 'method']
        end = meth[-1][1] if meth else e
        for mc in re.finditer(r'\(\s*([A-Z][\w.]*)\s*\)\s*%s\s*[;),]' % re.escape(r.var), code[e:end]):
            fq = resolve_type(mc.group(1), f)
            if fq and fq.startswith(FRAMEWORK_PKGS + ('android.support',)) or fq in classes:
                layout_root_votes[name].append(fq)
    # declared type of the target variable
    ma = re.match(r'\s*(?:final\s+)?([A-Z][\w.]*)\s+(\w+)\s*=', stmt)
    if ma and ma.group(1) not in ('View', 'int', 'Integer') and 'inflate' in stmt:
        fq = resolve_type(ma.group(1), f)
        if fq and (fq.startswith(FRAMEWORK_PKGS) or fq in classes):
            layout_root_votes[name].append(fq)
    return r


for f in files:
    f.lrefs = []
    for m in re.finditer(r'(?<!android\.)\bR\.layout\.(\w+)', f.code):
        r = classify_layout_ref(f, m.start(), m.group(1))
        f.lrefs.append(r)
        layout_refs.append(r)
    # `curId` style variables holding a layout (int x = R.layout.a) used in inflate(x, ...) are handled above


class Lookup:
    pass


lookups = []
ids_code_only = set()     # used in code (switch/tag/setId) but not looked up
# id -> forced type; the chat cells' card: SessionCellTracket (the built SessionCell_*), not the older PrvChatCellTracket
PRE_TYPE = {'sessioncell_id_tracket': 'com.altanex.altanex.view.message.SessionCellTracket'}


def field_type(f, name, pos=None):
    """Declared type of a variable/field called name in file f (nearest declaration before pos)."""
    best = None
    for m in re.finditer(r'(?<![\w.])([A-Z][\w.]*(?:<[^<>;()=]*(?:<[^<>;()=]*>)?[^<>;()=]*>)?)\s+%s\s*[;=,)]' % re.escape(name), f.code):
        t = m.group(1)
        if t in ('R', 'return', 'new'):
            continue
        if best is None or (pos is not None and m.start() < pos):
            best = t
    return best


def lookup_type(f, start, end, recv_start):
    """Type of the view looked up by the call spanning [recv_start, end)."""
    code = f.code
    before = code[max(0, recv_start - 300):recv_start]
    m = re.search(r'\(\s*([A-Z][\w.]*(?:<[^()]*>)?)\s*\)\s*\(?\s*$', before)
    if m:
        return m.group(1)
    # assignment without cast
    m = re.search(r'([\w.\[\]]+)\s*=\s*$', before)
    if m:
        lhs = m.group(1).split('.')[-1]
        md = re.search(r'([A-Z][\w.]*(?:<[^()]*?>)?)\s+%s\s*=\s*$' % re.escape(lhs), before)
        if md:
            return md.group(1)
        t = field_type(f, lhs, recv_start)
        if t:
            return t
    # passed to something / call chained: View
    return 'View'


RECV_RE = re.compile(r'((?:[\w$]+(?:\(\))?\s*\.\s*)*)findViewById\s*\(\s*R\.id\.(\w+)\s*\)')

for f in files:
    code = f.code
    for m in RECV_RE.finditer(code):
        recv = re.sub(r'\s', '', m.group(1)).rstrip('.')
        lk = Lookup()
        lk.file, lk.pos, lk.id = f, m.start(), m.group(2)
        if recv.startswith('this.'):
            recv = recv[5:]
        lk.recv = recv
        lk.self = recv in ('', 'this', 'getView()', 'getActivity()', 'getWindow()', 'getDialog()', 'mActivity', 'activity',
                           'getContentView()', 'mContext', 'context') or recv.endswith('.this')
        lk.type = lookup_type(f, m.start(), m.end(), m.start())
        lk.kind = 'find'
        lk.complex = None
        if not recv and re.search(r'\)\s*\.\s*$', code[:m.start()]) and not re.search(r'\(\s*\)\s*\.\s*$', code[:m.start()]):
            # receiver like pageViews.get(pageViews.size() - 1): take the expression
            s0, _ = stmt_bounds(code, m.start())
            lk.complex = code[s0:m.start()]
            lk.self = False
            lk.type = lookup_type(f, m.start(), m.end(), s0 + len(re.match(r'[^=]*=\s*(\([\w.]+\)\s*)?', code[s0:m.start()]).group(0)) - len((re.match(r'[^=]*=\s*(\([\w.]+\)\s*)?', code[s0:m.start()]).group(1) or '')))
        lookups.append(lk)
    # RemoteViews
    for m in re.finditer(r'\.(setTextViewText|setProgressBar|setImageViewResource|setImageViewBitmap|setOnClickPendingIntent|setViewVisibility|setTextColor|setChronometer)\s*\(\s*R\.id\.(\w+)', code):
        lk = Lookup()
        lk.file, lk.pos, lk.id = f, m.start(), m.group(2)
        lk.recv, lk.self, lk.kind = 'remote', False, 'remote'
        lk.type = {'setTextViewText': 'TextView', 'setTextColor': 'TextView', 'setProgressBar': 'ProgressBar',
                   'setImageViewResource': 'ImageView', 'setImageViewBitmap': 'ImageView',
                   'setChronometer': 'Chronometer'}.get(m.group(1), 'View')
        lookups.append(lk)
    # fragment containers
    for m in re.finditer(r'\b(replace|add|addFragment|replaceFragment|addFragmentToBackStack)\s*\(\s*R\.id\.(\w+)', code):
        lk = Lookup()
        lk.file, lk.pos, lk.id = f, m.start(), m.group(2)
        lk.recv, lk.self, lk.kind, lk.type = '', True, 'container', 'FrameLayout'
        lookups.append(lk)
    # ids returned by getXxxId() and looked up by a base class
    for m in re.finditer(r'\breturn\s+R\.id\.(\w+)', code):
        lk = Lookup()
        lk.file, lk.pos, lk.id = f, m.start(), m.group(1)
        lk.recv, lk.self, lk.kind, lk.type = '', True, 'returned', 'View'
        lookups.append(lk)
    for m in re.finditer(r'\bR\.id\.(\w+)', code):
        ids_code_only.add(m.group(1))

# concrete types for ids returned from getListViewId() in the PullRefresh*Fragment bases
RETURNED_TYPE = {
    'PullRefreshListViewFragment': 'com.handmark.pulltorefresh.library.PullToRefreshListView',
    # the fragment casts the grid inside to GridViewWithHeaderAndFooter
    'PullRefreshGridViewFragment': 'com.handmark.pulltorefresh.library.extras.PullToRefreshHeaderGridView',
    'PullRefreshExpandViewFragment': 'com.handmark.pulltorefresh.library.PullToRefreshExpandableListView',
    # the fragment casts the view to PullToRefreshStickyListView
    'PullRefreshStickHeaderListViewFragment': 'com.handmark.pulltorefresh.extras.custom.PullToRefreshStickyListView',
    'PullRefreshStaggeredGridViewFragment': 'com.handmark.pulltorefresh.library.extras.PullToRefreshStaggeredGridView',
}


def returned_type(lk):
    f = lk.file
    if f.name in RETURNED_TYPE:
        return RETURNED_TYPE[f.name]
    # look for findViewById(getXxx()) in this file or superclasses: take its cast
    mm = re.search(r'(\w+)\s*\(\s*\)\s*\{[^{}]*$', f.code[:lk.pos])
    meth = mm.group(1) if mm else None
    cands = [f]
    for c in f.classes:
        for a in ancestors(c['fqn'])[1:]:
            if a in classes:
                cands.append(classes[a]['file'])
    for g in cands:
        if meth:
            m2 = re.search(r'\(\s*([A-Z][\w.]*)(?:<[^()]*>)?\s*\)\s*[\w.]*findViewById\s*\(\s*%s\s*\(\s*\)\s*\)' % meth, g.code)
            if m2:
                return resolve_type(m2.group(1), g)
    return 'android.view.View'


# --------------------------------------------------------------------------
# Associate lookups with layouts
# --------------------------------------------------------------------------

def innermost_class(f, pos):
    best = None
    for c in f.classes:
        b = c['block']
        if b[0] < pos < b[1]:
            if best is None or b[0] > best['block'][0]:
                best = c
    return best


def refs_in(f, a, b):
    return [r for r in f.lrefs if a < r.pos < b]


def class_self_layouts(c, seen=None):
    """Layouts that are the content of class c (setContentView / getLayoutId / super(..)), walking up superclasses."""
    seen = seen or set()
    if c is None or c['fqn'] in seen:
        return []
    seen.add(c['fqn'])
    f = c['file']
    b = c['block']
    # refs directly in c (not in nested named classes)
    nested = [o['block'] for o in f.classes if o['block'][0] > b[0] and o['block'][1] < b[1]]
    rs = [r for r in refs_in(f, b[0], b[1]) if not any(n[0] < r.pos < n[1] for n in nested)]
    selfs = [r.name for r in rs if r.self]
    if selfs:
        return uniq(selfs)
    if rs and not any(r.var for r in rs):
        return uniq([r.name for r in rs])
    sup = super_of(c['fqn'])
    if sup in classes:
        return class_self_layouts(classes[sup], seen)
    return []


def uniq(xs):
    out = []
    for x in xs:
        if x not in out:
            out.append(x)
    return out


def var_layouts(f, var, pos):
    """Layouts assigned to variable `var` in file f: nearest preceding assignment, else any."""
    cands = [r for r in f.lrefs if r.var == var]
    if not cands:
        return []
    prev = [r for r in cands if r.pos < pos]
    # restrict to the same method when possible
    meth = [b for b in enclosing(f, pos) if b[3] == 'method']
    if meth:
        mb = meth[-1]
        inm = [r for r in cands if mb[0] < r.pos < mb[1]]
        if not inm:
            # a parameter or local of this method is not the inflated view of another method
            if re.search(r'\b%s\s*[,)]' % re.escape(var), mb[2]) or \
                    re.search(r'[\w>\]]\s+%s\s*[=;]' % re.escape(var), f.code[mb[0]:pos]):
                return []
            # field: only assignments in the same class, and not local variables of other methods
            c = innermost_class(f, pos)
            cands = [r for r in cands if not r.local]
            if c:
                cands = [r for r in cands if c['block'][0] < r.pos < c['block'][1]]
                prev = [r for r in cands if r.pos < pos]
                if not cands:
                    return []
        inm = [r for r in prev if meth[-1][0] < r.pos < meth[-1][1]]
        if inm:
            return [inm[-1].name]
        inm = [r for r in cands if meth[-1][0] < r.pos < meth[-1][1]]
        if inm:
            return [inm[0].name]
    if len(uniq([r.name for r in cands])) == 1:
        return [cands[0].name]
    return uniq([r.name for r in cands])


def callers_layouts(c):
    """Layouts inflated where class c is constructed with an inflated view (view holders)."""
    out = []
    pat = re.compile(r'\bnew\s+(?:[\w.]+\.)?%s\s*\(' % re.escape(c['simple']))
    for g in files:
        for m in pat.finditer(g.code):
            meth = [b for b in enclosing(g, m.start()) if b[3] == 'method']
            if meth:
                rs = refs_in(g, meth[-1][0], meth[-1][1])
                out += [r.name for r in rs if not r.self] or [r.name for r in rs]
    return uniq(out)


def subclass_layouts(c):
    out = []
    for k, v in classes.items():
        if k != c['fqn'] and c['fqn'] in ancestors(k)[1:]:
            b = v['block']
            f = v['file']
            nested = [o['block'] for o in f.classes if o['block'][0] > b[0] and o['block'][1] < b[1]]
            rs = [r for r in refs_in(f, b[0], b[1]) if not any(n[0] < r.pos < n[1] for n in nested)]
            out += [r.name for r in rs if r.self]
    return uniq(out)


# a view handed in as a method parameter from another method's inflate: (file, parameter) -> layout
PARAM_LAYOUTS = {('com/altanex/altanex/view/discover/SangouCell.java', 'view'): 'view_sangou_cell_sticklist_item',
                 ('com/altanex/altanex/view/DanmuTextView.java', 'view'): 'view_live_danmuview_comment_cell'}
# ids looked up on a view handed in as a parameter, and the layout its callers inflate it from
ID_LAYOUT = dict((v, 'view_similarity_circle_view') for v in (
    'similarity_circle_large', 'similarity_circle_middle', 'similarity_circle_small', 'similarity_circle_other'))


def assign_layouts(lk):
    f, pos = lk.file, lk.pos
    how = ''
    if (f.rel, lk.recv) in PARAM_LAYOUTS:
        return [PARAM_LAYOUTS[(f.rel, lk.recv)]], 'param'
    if lk.id in ID_LAYOUT:
        return [ID_LAYOUT[lk.id]], 'table'
    if lk.kind == 'remote':
        m = list(re.finditer(r'new\s+RemoteViews\s*\([^;]*?R\.layout\.(\w+)', f.code))
        if m:
            return [x.group(1) for x in m][:1] if len(m) == 1 else uniq([x.group(1) for x in m]), 'remote'
    if getattr(lk, 'complex', None):
        arrs = list(re.finditer(r'\{\s*(R\.layout\.\w+\s*,\s*)*R\.layout\.\w+\s*,?\s*\}', f.code))
        if arrs:
            names = re.findall(r'R\.layout\.(\w+)', arrs[0].group(0))
            if re.search(r'(size\(\)|length)\s*-\s*1', lk.complex):
                return [names[-1]], 'array-last'
            if re.search(r'(get\(\s*0\s*\)|\[\s*0\s*\])', lk.complex):
                return [names[0]], 'array-first'
            return names, 'array'
        lk.self = True
    # 1. receiver variable assigned from inflate(R.layout.X)
    if not lk.self and lk.recv:
        var = lk.recv.split('.')[-1].replace('()', '')
        ls = var_layouts(f, var, pos)
        if ls:
            return ls, 'var'
        segs = lk.recv.replace('()', '').split('.')
        if len(segs) > 1:
            # fragment.rootView: the content layout of the qualifier's class
            t = field_type(f, segs[0], pos)
            if t:
                fq = resolve_type(t, f)
                if fq in classes:
                    sl = class_self_layouts(classes[fq])
                    if sl:
                        return sl, 'qualifier'
        if lk.recv.endswith('()') and len(segs) == 1:
            # getActionBarView().findViewById: the layout of the view class the getter returns
            for g in [f] + [classes[a]['file'] for c in f.classes for a in ancestors(c['fqn'])[1:] if a in classes]:
                m = re.search(r'([A-Z][\w.]*)\s+%s\s*\(\s*\)\s*\{' % re.escape(segs[0]), g.code)
                fq = resolve_type(m.group(1), g) if m else None
                if fq in classes and class_self_layouts(classes[fq]):
                    return class_self_layouts(classes[fq]), 'getter'
        # a view that is not inflated in this file (rootView, constructor parameter, ...)
        lk.self = True
    chain = enclosing(f, pos)
    # 2. enclosing methods (innermost first) with layout refs
    for b in reversed(chain):
        if b[3] == 'class':
            break
        if b[3] != 'method':
            continue
        rs = refs_in(f, b[0], b[1])
        if not rs:
            continue
        if lk.self:
            ss = [r for r in rs if r.self]
            if ss:
                return uniq([r.name for r in ss]), 'method-self'
            if not any(r.var for r in rs) and len(uniq([r.name for r in rs])) == 1 and len(rs) == 1 and not re.search(r'\bcurId\b', f.code[b[0]:b[1]]):
                pass
        else:
            prev = [r for r in rs if r.pos < pos and not r.self]
            if prev:
                return [prev[-1].name], 'method-prev'
            ns = [r for r in rs if not r.self]
            if ns:
                return [ns[0].name], 'method'
    # 3. innermost class
    c = innermost_class(f, pos)
    while c is not None:
        b = c['block']
        nested = [o['block'] for o in f.classes if o['block'][0] > b[0] and o['block'][1] < b[1]]
        rs = [r for r in refs_in(f, b[0], b[1]) if not any(n[0] < r.pos < n[1] for n in nested)]
        names = uniq([r.name for r in rs])
        if lk.self:
            sl = class_self_layouts(c)
            if sl:
                return sl, 'class-self'
        if lk.self and not names:
            sub = subclass_layouts(c)
            if sub:
                return sub, 'subclasses'
        if len(names) == 1:
            return names, 'class-one'
        if names:
            if not lk.self:
                ns = uniq([r.name for r in rs if not r.self])
                if len(ns) == 1:
                    return ns, 'class-nonself'
            report['ambiguous'].append('%s: id %s -> %s' % (f.rel, lk.id, names))
            return names, 'class-all'
        # nested class (view holder): layouts of the enclosing class refs
        outer = [o for o in f.classes if o['block'][0] < b[0] and o['block'][1] > b[1]]
        if not outer:
            # separate file: superclass, then callers
            sl = class_self_layouts(c)
            if sl:
                return sl, 'super'
            cl = callers_layouts(c)
            if cl:
                return cl, 'callers'
            sub = subclass_layouts(c)
            if sub:
                report['base_class_ids'].append('%s: %s -> %d subclass layouts' % (f.rel, lk.id, len(sub)))
                return sub, 'subclasses'
            c = None
            break
        # view holder nested in an adapter: prefer layouts in methods that construct it
        cl = callers_layouts(c)
        if cl:
            return cl, 'callers'
        c = max(outer, key=lambda o: o['block'][0])
    allnames = uniq([r.name for r in f.lrefs])
    if allnames:
        return allnames, 'file'
    return [], 'none'


def compute_live():
    live = set()
    for f in files:
        top = (f.pkg + '.' + f.name) if f.pkg else f.name
        pat_imp = re.compile(r'\bimport\s+%s\b' % re.escape(top))
        pat_name = re.compile(r'(?<![\w.$])%s\b' % re.escape(f.name))
        for g in files:
            if g is f:
                continue
            if pat_imp.search(g.code) or (g.pkg == f.pkg and pat_name.search(g.code)) or (top in g.code):
                live.add(f.rel)
                break
    return live


LIVE = compute_live()
layout_views = collections.OrderedDict()   # layout -> OrderedDict id -> [types]
for r in layout_refs:
    layout_views.setdefault(r.name, collections.OrderedDict())
for name in sorted(ALL_NAMES['layout']):
    layout_views.setdefault(name, collections.OrderedDict())

orphans = []
placed_ids = set()
assign_log = []
for lk in lookups:
    if lk.kind == 'returned':
        t = returned_type(lk)
    else:
        t = resolve_type(lk.type, lk.file)
    ls, how = assign_layouts(lk)
    if lk.kind == 'returned' or how == 'class-self':
        # a base looks the id up in the content layout of each subclass too
        c = innermost_class(lk.file, lk.pos)
        for k in sorted(classes):
            if c and k != c['fqn'] and c['fqn'] in ancestors(k)[1:]:
                ls = uniq(ls + class_self_layouts(classes[k]))
    assign_log.append((lk.file.rel, lk.id, t, ls, how))
    if not ls:
        orphans.append('%s: %s (%s)' % (lk.file.rel, lk.id, lk.recv))
        continue
    for L in ls:
        layout_views[L].setdefault(lk.id, []).append((t, lk.file.rel))
        placed_ids.add(lk.id)

# --------------------------------------------------------------------------
# Choose view types
# --------------------------------------------------------------------------

def pick_type(types, where=''):
    srcs = collections.defaultdict(set)
    for t in types:
        if isinstance(t, tuple):
            srcs[t[0]].add(t[1])
    if where.split('/')[-1] in PRE_TYPE:
        return PRE_TYPE[where.split('/')[-1]]
    types = [t[0] if isinstance(t, tuple) else t for t in types]
    ts = uniq([t for t in types if t])
    non_view = [t for t in ts if t != 'android.view.View']
    if not non_view:
        return 'android.view.View'
    best = non_view[0]
    for t in non_view[1:]:
        if best in ancestors(t):
            best = t
        elif t in ancestors(best):
            pass
        elif t.startswith(FRAMEWORK_PKGS) and best not in classes and not best.startswith(FRAMEWORK_PKGS):
            pass   # custom class with unknown hierarchy: assume it extends the framework class
        elif best.startswith(FRAMEWORK_PKGS) and t not in classes and not t.startswith(FRAMEWORK_PKGS):
            best = t
        else:
            lb = any(x in LIVE for x in srcs.get(best, ()))
            lt = any(x in LIVE for x in srcs.get(t, ()))
            if lt and not lb:
                best, t = t, best
            report['type_conflicts'].append('%s: chose %s %s (live=%s) over %s %s (live=%s)' % (
                where, best, sorted(srcs.get(best, ())), max(lb, lt), t, sorted(srcs.get(t, ())), min(lb, lt)))
    return best


def is_viewgroup(fqn):
    anc = ancestors(fqn)
    if 'android.view.ViewGroup' in anc:
        return True
    s = fqn.rsplit('.', 1)[-1]
    return s.endswith(('Layout', 'Group', 'ScrollView', 'Pager'))


def is_scroll(fqn):
    anc = ancestors(fqn)
    return any(a.endswith(('.ScrollView', '.HorizontalScrollView')) for a in anc) or fqn.endswith('ScrollView')


def is_adapterview(fqn):
    anc = ancestors(fqn)
    return any(a.endswith(('.AdapterView', '.AbsListView', '.ListView', '.GridView')) for a in anc) or \
        fqn.endswith(('ListView', 'GridView', 'RecyclerView'))


def esc(s):
    return s.replace('&', '&amp;').replace('<', '&lt;').replace('>', '&gt;').replace('"', '&quot;')


WORDS = {'yunfei': 'shipping', 'youhui': 'discount', 'dikou': 'deduction', 'qishu': 'issue', 'qihao': 'issue',
         'jiexiao': 'draw', 'canyu': 'joined', 'heji': 'total', 'huojiang': 'prize', 'renci': 'entries',
         'fen': 'points', 'kefu': 'service', 'ruzhu': 'join', 'paimai': 'auction', 'baoming': 'sign up',
         'foolow': 'follow', 'canelselectall': 'deselect all', 'selectall': 'select all', 'flagread': 'mark read',
         'youhuiticket': 'coupon', 'unuse': 'no', 'dbcoin': 'coins', 'dbdetail': '', 'mintab': '', 'logcell': '',
         'orderinfo': '', 'qdetail': '', 'wks': '', 'ykj': '', 'kcy': '', 'sy': 'remaining', 'lan': 'language',
         'weichat': 'WeChat', 'qqfriend': 'QQ friend', 'qqzone': 'QQ zone', 'sinaweibo': 'Weibo',
         'friendgroup': 'moments', 'acution': 'auction', 'audbview': '', 'addprice': 'add price', 'ing': 'ing',
         'buffing': 'buffering', 'cameraerror': 'camera error', 'ioerror': 'I/O error', 'recordingfaile': 'recording failed',
         'streamurl': 'stream URL', 'unknow': 'unknown', 'duobaohao': 'ticket', 'joincount': 'joined count',
         'joinnumber': 'join number', 'luckynumber': 'lucky number', 'peopleall': 'total people', 'peopleneed': 'people needed',
         'needpay': 'to pay', 'summarytip': 'summary', 'minordertoast': 'minimum order not reached', 'invent': 'invite',
         'recordvoice': 'record voice', 'qcomment': 'comment', 'paimaidetail': 'auction', 'shopcart': 'cart',
         'actionbar': '', 'right': '', 'string': '', 'recognizing': 'recognizing', 'toast': '',
         'btn': 'button', 'msg': 'message', 'pwd': 'password', 'num': 'number', 'addr': 'address',
         'rmb': '¥', 'tv': '', 'txt': '', 'str': '', 'lbl': '', 'tip': 'tip', 'tips': 'tips', 'info': 'info'}


def text_from_name(name):
    ws = [w for w in re.split(r'[_\W]+|(?<=[a-z])(?=[A-Z])', name) if w]
    out = []
    for w in ws:
        lw = w.lower()
        r = WORDS.get(lw, lw)
        if r:
            out.append(r)
    if not out:
        out = [name]
    t = ' '.join(out)
    return t[:1].upper() + t[1:]


def button_word(vid):
    """The word a button shows: its id without the button part."""
    words = [x for x in re.split(r'_|(?<=[a-z])(?=[A-Z])', vid) if x and not re.match(r'(?i)^(btn|button|imgbtn)$', x)]
    words = [re.sub(r'(?i)(button|btn)$', '', x) for x in words]
    return ' '.join(x for x in words if x).capitalize() or vid


def is_filler(fqn, vid):
    """A view that takes the room left beside the bars: fragment container, list, pager, scroll, web page."""
    anc = ancestors(concrete(fqn)) + [fqn]
    if vid in sized_ids:
        return False
    return bool(vid and re.search(r'(?i)container', vid)) or is_adapterview(fqn) or is_scroll(fqn) or \
        any(x.rsplit('.', 1)[-1].startswith('PullToRefresh') or x.endswith(('ViewPager', '.WebView', 'SwipeRefreshLayout', 'SurfaceView'))
            for x in anc)


def is_row_layout(name):
    """A tab bar's own layout: one row of tabs."""
    return bool(re.search(r'(^|_)tabs$|tabbar', name))


def parent_kind(fqn, row=False):
    anc = ancestors(concrete(fqn)) + [fqn]
    if is_scroll(fqn):
        return 'scroll'
    if 'android.widget.RelativeLayout' in anc:
        return 'rel'
    if 'android.widget.LinearLayout' in anc and 'android.widget.RadioGroup' not in anc:
        return 'h' if row else 'v'
    return 'other'


word_pngs = {}   # drawable name -> word, for image buttons without a text
# views whose code draws inside their own measured size (not their children's): id -> height
FIXED_HEIGHTS = {'heartview': '160dp'}


# words of entries that say more than their ids (the message tab's entries, the notification edit bar, send)
VIEW_TEXT = {'message_comment': 'Comments', 'message_watchme': 'Visitors', 'message_private': 'Private messages',
             'message_notification': 'Notifications', 'tongzhi_selectall': 'Select all', 'tongzhi_flagred': 'Mark read',
             'tongzhi_del': 'Delete', 'chat_message_submit': 'Send', 'dialog_message_submit': 'Send'}
# a bar that stands over the right edge of the list it indexes (FrameLayout root): id -> width
SIDE_BAR = {'seekbarlatterview': '24dp'}
BESIDE_PIC = {'ordercell_group2_img'}   # a picture the code gives a small square size, its texts at the right
OVER_LIST = {'lattertext'}   # the letter shown over the list while the bar is touched


def view_xml(fqn, vid, indent, root=False, children='', ns='', below=None, parent=None, fill=True, right=None):
    tag, cls = xml_tag(concrete(fqn))
    anc = ancestors(concrete(fqn)) + [concrete(fqn)]
    clickable = bool(vid) and (vid in clickable_ids or re.search(r'(?i)button|btn', vid))
    if clickable and concrete(fqn) == 'android.view.View':
        tag = 'TextView'   # a plain clickable view shows its word
        anc = ['android.widget.TextView']
    a = [tag]
    if ns:
        a.append('xmlns:android="%s"' % ANDROID_NS)
    if cls:
        a.append('class="%s"' % cls)
    if vid:
        a.append('android:id="@+id/%s"' % vid)
    # a root takes the whole room only where a view in it fills that room
    height = 'match_parent' if root and fill else 'wrap_content'
    width = 'match_parent'
    weight = None
    if not root and is_filler(fqn, vid):
        if parent == 'v':
            height, weight = '0dp', '1'
        elif parent in ('rel', 'other'):
            height = 'match_parent'
    if parent == 'h':
        width, weight = '0dp', '1'
    height = FIXED_HEIGHTS.get(vid, height)
    if vid in SIDE_BAR:
        width, height = SIDE_BAR[vid], 'match_parent'
        a.append('android:layout_gravity="right"')
    a.append('android:layout_width="%s"' % width)
    # a plain View (a bar or an anchor) would take all the room a wrapping column leaves it
    a.append('android:layout_height="%s"' % ('1dp' if tag == 'View' and not children else height))
    if weight:
        a.append('android:layout_weight="%s"' % weight)
    if below:
        a.append('android:layout_below="@id/%s"' % below)
    if right:
        a.append('android:layout_toRightOf="@id/%s"' % right)
    if vid in VIEW_TEXT:
        a.append('android:text="%s"' % VIEW_TEXT[vid])
    elif vid and 'android.widget.EditText' in anc:
        a.append('android:hint="%s"' % esc(text_from_name(vid)))
    elif clickable and 'android.widget.TextView' in anc:
        a.append('android:text="%s"' % esc(button_word(vid)))
    elif clickable and 'android.widget.ImageView' in anc:
        word_pngs['rg_word_' + vid.lower()] = button_word(vid)
        a.append('android:src="@drawable/rg_word_%s"' % vid.lower())
    elif vid in INDICATORS and tag == 'ImageButton':
        indicator_pngs.add(vid)
        a.append('android:src="@drawable/rg_pic_%s"' % vid.lower())
        a.append('android:background="@null"')
    elif clickable and not children and is_viewgroup(fqn) and not is_adapterview(fqn) and not tag.endswith('ViewPager'):
        children = indent + '    <TextView\n%s        android:layout_width="match_parent"\n%s        android:layout_height="wrap_content"\n%s        android:text="%s" />\n' % (
            indent, indent, indent, esc(button_word(vid)))
    if tag == 'LinearLayout' or (tag not in FRAMEWORK_VIEWS and parent_kind(fqn) in ('v', 'h') and children):
        a.append('android:orientation="%s"' % ('horizontal' if root and row_layout else 'vertical'))
    sep = '\n' + indent + '    '
    if children:
        return indent + '<' + sep.join(a) + '>\n' + children + indent + '</%s>\n' % tag
    return indent + '<' + sep.join(a) + ' />\n'


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as fh:
        fh.write(text)


if os.path.isdir(RES):
    shutil.rmtree(RES)
os.makedirs(RES)
XMLHDR = '<?xml version="1.0" encoding="utf-8"?>\n'

# a view given RelativeLayout/FrameLayout params in code needs that parent
parent_req = {}
for f in files:
    code = f.code
    var_id = dict(re.findall(r'(\w+)\s*=\s*(?:\([\w.<>]+\)\s*)?[\w.()]*findViewById\(\s*R\.id\.(\w+)\s*\)', code))
    lp_var = {}
    for m in re.finditer(r'(RelativeLayout|FrameLayout)\.LayoutParams\s+(\w+)\s*=\s*new\s+\1\.LayoutParams', code):
        lp_var[m.group(2)] = m.group(1)
    for m in re.finditer(r'(\w+)\.setLayoutParams\(\s*(\w+)\s*\)', code):
        if m.group(2) in lp_var and m.group(1) in var_id:
            parent_req[var_id[m.group(1)]] = 'android.widget.' + lp_var[m.group(2)]
    for m in re.finditer(r'\(\s*(RelativeLayout|FrameLayout)\.LayoutParams\s*\)\s*(\w+)\.getLayoutParams\(\)', code):
        if m.group(2) in var_id:
            parent_req[var_id[m.group(2)]] = 'android.widget.' + m.group(1)

# views whose code hides their parent ((View) v.getParent()).setVisibility) get a parent of their own:
# the view itself, or each view handed to the method whose parameter it is
OWN_PARENT = set()
for f in files:
    code = f.code
    var_id = dict(re.findall(r'(\w+)\s*=\s*(?:\([\w.<>]+\)\s*)?[\w.()]*findViewById\(\s*R\.id\.(\w+)\s*\)', code))
    for m in re.finditer(r'\(\(View\)\s*(?:this\.)?(\w+)\.getParent\(\)\)\.setVisibility', code):
        name = m.group(1)
        if name in var_id:
            OWN_PARENT.add(var_id[name])
            continue
        heads = list(re.finditer(r'(\w+)\s*\(([^()]*)\)\s*\{', code[:m.start()]))
        if heads and re.search(r'\b%s\s*$' % name, heads[-1].group(2).split(',')[0]):
            for call in re.finditer(r'\b%s\(\s*(?:this\.)?(\w+)\s*,' % heads[-1].group(1), code):
                if call.group(1) in var_id:
                    OWN_PARENT.add(var_id[call.group(1)])

# views looked up inside another looked-up view (group.findViewById) are nested in it
nest_parent = {}
# a plain View that the code shows or hides as a bar, with the views it holds
CONTAINERS = {'shoopingcart_bottom': ['shoopingcart_bottom_select', 'shoopingcart_bottom_price', 'shoopingcart_bottom_tip',
                                      'shoopingcart_bottom_cout']}
nest_parent.update((kid, bar) for bar, kids in CONTAINERS.items() for kid in kids)
for f in files:
    code = f.code
    var_id = dict(re.findall(r'(\w+)\s*=\s*(?:\([\w.<>]+\)\s*)?[\w.()]*findViewById\(\s*R\.id\.(\w+)\s*\)', code))
    for m in re.finditer(r'(\w+)\.findViewById\(\s*R\.id\.(\w+)\s*\)', code):
        if m.group(1) in var_id and var_id[m.group(1)] != m.group(2):
            nest_parent.setdefault(m.group(2), var_id[m.group(1)])

# views looked up in a method parameter that the code hands each of these groups: (file name, variable) -> groups
PARAM_GROUPS = {('DanmuGiftView.java', 'view'): ['giftcell_layout1', 'giftcell_layout2']}
multi_parent = {}
for lk in lookups:
    if (os.path.basename(lk.file.rel), lk.recv) in PARAM_GROUPS:
        multi_parent[lk.id] = PARAM_GROUPS[(os.path.basename(lk.file.rel), lk.recv)]

# views the code makes clickable show a word
clickable_ids = set()
sized_ids = set()
ROWS = {}   # a group whose children the code walks (item = group.getChildAt(i); item.findViewById): three rows of those views
row_vars = set()
id_vars, shown_vars, pictured_vars = collections.defaultdict(set), set(), set()
OWN_PARENT.add('ordercell_group2')   # the code gives it LinearLayout params
for f in files:
    code = f.code
    var_id = dict(re.findall(r'(\w+)\s*=\s*[^;=]*?findViewById\(\s*R\.id\.(\w+)\s*\)', code))
    for var, vid in var_id.items():
        id_vars[vid].add(var)
    shown_vars.update(re.findall(r'(\w+)\s*\.\s*setVisibility\(', code))
    pictured_vars.update(re.findall(r'(\w+)\s*\.\s*(?:setImage|setBackground)\w*\(', code))
    for m in re.finditer(r'(\w+)\s*\.\s*setOn(?:Long)?(?:Click|Touch)Listener\s*\(', code):
        if m.group(1) in var_id:
            clickable_ids.add(var_id[m.group(1)])
    clickable_ids.update(re.findall(r'findViewById\(\s*R\.id\.(\w+)\s*\)\s*\)?\s*\.\s*setOn(?:Long)?ClickListener', code))
    clickable_ids.update(re.findall(r'\bcase\s+R\.id\.(\w+)\s*:', code))
    # views whose height the code sets
    for m in re.finditer(r'(\w+)\s*\.\s*getLayoutParams\(\)\s*\.\s*height\s*=', code):
        if m.group(1) in var_id:
            sized_ids.add(var_id[m.group(1)])
    for m in re.finditer(r'(\w+)\s*=\s*(\w+)\.getChildAt\(', code):
        ids = re.findall(r'\b%s\.findViewById\(\s*R\.id\.(\w+)\s*\)' % m.group(1), code)
        if m.group(2) in var_id and ids:
            ROWS[var_id[m.group(2)]] = uniq(ids)
            row_vars.add((f.rel, m.group(1)))

# an image button that the code only shows or hides and never gives a picture is an indicator: a plain shape
INDICATORS = set(vid for vid, vs in id_vars.items() if vs & shown_vars and not vs & pictured_vars) - clickable_ids
indicator_pngs = set()
# views looked up only in such rows stand only there
row_only = set(lk.id for lk in lookups if (lk.file.rel, lk.recv) in row_vars) - \
    set(lk.id for lk in lookups if (lk.file.rel, lk.recv) not in row_vars)

root_types = {}
row_layout = False
# layouts longer than a screen that scroll as a whole; roots that the code tests for
# (PageDataFragment shows its empty view only in a RelativeLayout root; the lottery detail gives
# its barrage list RelativeLayout params; the live viewer shows a room's end state in its empty view)
ROOT_TYPE = {'fragment_paimai_detail': 'android.widget.ScrollView',
             'fragment_common_pulltorefrsh_listview': 'android.widget.RelativeLayout',
             'fragment_duo9_detail': 'android.widget.RelativeLayout', 'view_pd_sliderdanmuview': 'android.widget.RelativeLayout',
             'fragment_live_viewer': 'android.widget.RelativeLayout', 'fragment_friendsadd_choicecity': 'android.widget.FrameLayout',
             'view_choiceimage_cell_camera': 'android.widget.LinearLayout'}   # the camera cell is no picture cell
for L, views in layout_views.items():
    votes = uniq(layout_root_votes.get(L, []))
    root = 'android.widget.LinearLayout'
    reqs = uniq([parent_req[v] for v in views if v in parent_req])
    if reqs and not votes:
        root = reqs[0]
    if votes:
        root = pick_type(votes)
        if len(votes) > 1:
            report['root_votes'].append('%s: %s' % (L, votes))
    root = ROOT_TYPE.get(L, root)
    if root == 'android.view.View':
        root = 'android.widget.LinearLayout'
    root = ROOT_TYPE.get(L, root)
    root_types[L] = root
    vtype = dict((vid, pick_type(types, L + '/' + vid)) for vid, types in views.items())
    vtype.update((vid, 'android.widget.LinearLayout') for vid in CONTAINERS if vid in vtype and vtype[vid] == 'android.view.View')
    kids = collections.defaultdict(list)
    for vid in views:
        for p in multi_parent.get(vid, [nest_parent.get(vid)]):
            if p in vtype and is_viewgroup(vtype[p]) and not is_adapterview(vtype[p]) and p != vid:
                kids[p].append(vid)
    nested = set(v for vs in kids.values() for v in vs)
    for vid in views:
        # a section holds the views named after it (its id, or its id without "_root", and "_")
        owners = [g for g in views if g != vid and parent_kind(vtype[g]) in ('v', 'rel') and not is_filler(vtype[g], g) and
                  vid.startswith(re.sub(r'_root$', '', g) + '_')]
        if owners and vid not in nested:
            kids[max(owners, key=len)].append(vid)
    for g in views:
        # a pull-to-refresh layout holds the list it refreshes
        lists = [v for v in views if is_adapterview(vtype[v]) and v not in nested]
        if vtype[g].endswith('SwipeRefreshLayout') and not kids.get(g) and len(lists) == 1:
            kids[g].append(lists[0])
    nested = set(v for vs in kids.values() for v in vs) | row_only

    def stacked(parent_type):
        # children of a RelativeLayout are stacked one below the other, so none hides another
        return parent_type is not None and 'android.widget.RelativeLayout' in ancestors(parent_type) + [parent_type]

    def order(vs):
        # action bar first, the views that fill the room next to last, a tab bar last
        return sorted(vs, key=lambda v: 0 if re.search(r'(?i)action_?bar', v) else
                      3 if vtype[v].endswith('TabBar') or v in SIDE_BAR or v in OVER_LIST else 2 if is_filler(vtype[v], v) else 1)

    def anchor(vid):
        # a relation points at a sibling: the parent made for a view that hides its parent
        return vid + '_parent' if vid in OWN_PARENT else vid

    def place(vs, n, parent_type):
        # in a relative layout: below the sibling before it, and right of a picture that the texts stand beside
        if not n or not stacked(parent_type):
            return None, None
        pics = [v for v in vs[:n] if v in BESIDE_PIC]
        return (None if vs[n - 1] in pics else anchor(vs[n - 1])), (pics[-1] if pics else None)

    def emit(vid, indent, seen=(), below=None, right=None, parent=None):
        ks = order([k for k in kids.get(vid, []) if k not in seen])
        pk = parent_kind(vtype[vid])
        inner = ''.join(emit(k, indent + '    ', seen + (vid,), *place(ks, n, vtype[vid]), parent=pk) for n, k in enumerate(ks))
        if vid in ROWS:
            row = ''.join(view_xml(vtype.get(x, 'android.widget.TextView'), x, indent + '        ', parent='h') for x in ROWS[vid])
            inner += ('%s    <LinearLayout\n%s        android:layout_width="match_parent"\n%s        android:layout_height="wrap_content"\n'
                      '%s        android:orientation="horizontal">\n%s%s    </LinearLayout>\n' % (indent, indent, indent, indent, row, indent)) * 3
        if inner and pk == 'scroll':
            # a scroll view holds one child
            inner = indent + '    <LinearLayout\n%s        android:layout_width="match_parent"\n%s        android:layout_height="wrap_content"\n%s        android:orientation="vertical">\n' % (
                indent, indent, indent) + ''.join('    ' + ln + '\n' for ln in inner.rstrip('\n').split('\n')) + indent + '    </LinearLayout>\n'
        if vid in OWN_PARENT:
            inner = ''.join('    ' + ln + '\n' for ln in inner.rstrip('\n').split('\n')) if inner else ''
            return view_xml('android.widget.LinearLayout', vid + '_parent', indent, below=below, parent=parent,
                            children=view_xml(vtype[vid], vid, indent + '    ', children=inner,
                                              parent=parent_kind('android.widget.LinearLayout')))
        return view_xml(vtype[vid], vid, indent, children=inner, below=below, parent=parent, right=right)
    row_layout = is_row_layout(L)
    tops = order([vid for vid in views if vid not in nested])
    root_pre = root
    root_kind = parent_kind(root, row_layout) if is_viewgroup(root) and not is_adapterview(root) else 'v'
    body = ''.join(emit(vid, '        ', (), *place(tops, n, None if is_scroll(root_pre) else root_pre), parent=root_kind)
                   for n, vid in enumerate(tops))
    if views and not is_viewgroup(root):
        report['root_not_group'].append('%s root %s but has ids %s; using LinearLayout' % (L, root, list(views)))
        root = 'android.widget.LinearLayout'
    if views and is_adapterview(root):
        report['root_not_group'].append('%s root %s has ids %s; using LinearLayout' % (L, root, list(views)))
        root = 'android.widget.LinearLayout'
    if is_scroll(root):
        horiz = 'Horizontal' in root
        inner = '        <LinearLayout\n            android:layout_width="%s"\n            android:layout_height="%s"\n            android:orientation="%s">\n' % (
            ('wrap_content', 'match_parent', 'horizontal') if horiz else ('match_parent', 'wrap_content', 'vertical'))
        inner += body.replace('\n        ', '\n            ').replace('        <', '            <', 1) if False else ''.join('    ' + ln + '\n' for ln in body.rstrip('\n').split('\n'))
        inner += '        </LinearLayout>\n'
        body = inner.replace('    \n', '')
    fill = is_scroll(root) or any(is_filler(vtype[v], v) for v in tops)
    txt = XMLHDR + view_xml(root, None, '', root=True, fill=fill, children=body.replace('\n        ', '\n    ').replace('        <', '    <', 1) if False else ''.join((ln[4:] if ln.startswith('    ') else ln) + '\n' for ln in body.rstrip('\n').split('\n')) if body else '', ns=True)
    write(os.path.join(RES, 'layout', L + '.xml'), txt)

# --------------------------------------------------------------------------
# ids.xml for ids used only in code
# --------------------------------------------------------------------------
extra_ids = sorted(ALL_NAMES['id'] - placed_ids)
if extra_ids:
    write(os.path.join(RES, 'values', 'ids.xml'), XMLHDR + '<resources>\n' +
          ''.join('    <item name="%s" type="id" />\n' % i for i in extra_ids) + '</resources>\n')

# --------------------------------------------------------------------------
# strings
# --------------------------------------------------------------------------

def split_args(s, start):
    """s[start] is just after '('. Return (list of arg strings, end index)."""
    depth = 0
    args = []
    cur = start
    i = start
    while i < len(s):
        ch = s[i]
        if ch in '([{':
            depth += 1
        elif ch in ')]}':
            if depth == 0:
                args.append(s[cur:i])
                return args, i
            depth -= 1
        elif ch == ',' and depth == 0:
            args.append(s[cur:i])
            cur = i + 1
        i += 1
    return args, i


def call_at(s, pos):
    """Innermost call whose argument list contains pos: (name, open_paren_index)."""
    depth = 0
    i = pos - 1
    while i >= 0:
        ch = s[i]
        if ch in ')]}':
            depth += 1
        elif ch in '([{':
            if depth == 0:
                if ch != '(':
                    return None, None
                m = re.search(r'([\w$]+)\s*$', s[:i])
                return (m.group(1) if m else ''), i
            depth -= 1
        elif ch == ';':
            return None, None
        i -= 1
    return None, None


string_nargs = collections.defaultdict(int)
string_html = set()
for f in files:
    for m in re.finditer(r'\bR\.string\.(\w+)', f.code):
        name = m.group(1)
        fn, op = call_at(f.code, m.start())
        if fn is None:
            continue
        args_, end = split_args(f.code, op + 1)
        if re.search(r'(?i)string|format|gettext', fn) and len(args_) > 1 and 'R.string.' + name in args_[0] + args_[1] \
                and not re.search(r'(?i)^(makeText|setText)$', fn):
            k = 0 if 'R.string.' + name in args_[0] else 1
            rest = args_[k + 1:]
            n = len(rest)
            if n == 1:
                ma = re.match(r'\s*new\s+Object\s*\[\s*\]\s*\{(.*)\}\s*$', rest[0], re.S)
                if ma:
                    inner, _ = split_args(ma.group(1) + ')', 0)
                    n = len([x for x in inner if x.strip()])
            string_nargs[name] = max(string_nargs[name], n)
        elif fn in ('getString', 'getText'):
            fn2, op2 = call_at(f.code, op)
            if fn2 == 'format':
                a2, _ = split_args(f.code, op2 + 1)
                idx = [k for k, a in enumerate(a2) if 'R.string.' + name in a]
                if idx:
                    string_nargs[name] = max(string_nargs[name], len(a2) - 1 - idx[0])
        elif fn == 'format':
            idx = [k for k, a in enumerate(args_) if 'R.string.' + name in a]
            if idx:
                string_nargs[name] = max(string_nargs[name], len(args_) - 1 - idx[0])
# wrappers like ResourceUtils.getString(int id, Object... args) are covered by the name test above

def android_escape(s):
    s = esc(s)
    s = s.replace("'", "\\'")
    if s.startswith('@') or s.startswith('?'):
        s = '\\' + s
    return s


lines = []
for name in sorted(ALL_NAMES['string']):
    t = android_escape(text_from_name(name))
    n = string_nargs.get(name, 0)
    if name == 'app_name':
        t = 'Altanex'
    if n:
        if name.startswith('pay_rmb') or 'rmb' in name or 'price' in name or 'yuan' in name:
            t = '¥' + ' '.join('%%%d$s' % (k + 1) for k in range(n))
        else:
            t = t + ': ' + ' '.join('%%%d$s' % (k + 1) for k in range(n))
    lines.append('    <string name="%s">%s</string>\n' % (name, t))
if lines:
    write(os.path.join(RES, 'values', 'strings.xml'), XMLHDR + '<resources>\n' + ''.join(lines) + '</resources>\n')

# --------------------------------------------------------------------------
# colors
# --------------------------------------------------------------------------
NAMED_COLORS = [
    ('transparent', '#00000000'), ('clear', '#00000000'), ('translucent', '#80000000'), ('half', '#80000000'), ('shadow', '#66000000'),
    ('white', '#FFFFFF'), ('black', '#000000'), ('red', '#E53935'), ('green', '#43A047'), ('blue', '#1E88E5'),
    ('yellow', '#FDD835'), ('orange', '#FB8C00'), ('purple', '#8E24AA'), ('pink', '#EC407A'), ('gold', '#C9A55C'),
    ('brown', '#795548'), ('wine', '#8B1A2B'), ('divider', '#DDDDDD'), ('line', '#DDDDDD'),
    ('light_gray', '#CCCCCC'), ('lightgray', '#CCCCCC'), ('dark_gray', '#555555'), ('darkgray', '#555555'),
    ('gray', '#999999'), ('grey', '#999999'), ('hint', '#AAAAAA'), ('disable', '#BBBBBB'),
    ('bg', '#F5F5F5'), ('background', '#F5F5F5'), ('press', '#E0E0E0'),
    ('select', '#C62828'), ('checked', '#C62828'), ('theme', '#C62828'), ('main', '#C62828'), ('primary', '#C62828'),
    ('accent', '#FF7043'), ('title', '#222222'), ('text', '#333333'), ('font', '#333333'), ('normal', '#666666'),
]
lines = []
for name in sorted(ALL_NAMES['color']):
    ln = name.lower()
    col = None
    for k, v in NAMED_COLORS:
        if k in ln:
            col = v
            break
    m = re.search(r'(?:^|_)(?:c|color_)?([0-9a-fA-F]{6}|[0-9a-fA-F]{8})(?:$|_)', name)
    if m:
        col = '#' + m.group(1).upper()
    if col is None:
        h = hashlib.md5(name.encode()).digest()
        col = '#%02X%02X%02X' % (60 + h[0] % 120, 60 + h[1] % 120, 60 + h[2] % 120)
    lines.append('    <color name="%s">%s</color>\n' % (name, col))
if lines:
    write(os.path.join(RES, 'values', 'colors.xml'), XMLHDR + '<resources>\n' + ''.join(lines) + '</resources>\n')

# --------------------------------------------------------------------------
# dimens
# --------------------------------------------------------------------------
lines = []
for name in sorted(ALL_NAMES['dimen']):
    ln = name.lower()
    m = re.search(r'(\d+)(dp|dip|sp|px)', ln)
    if m:
        v = m.group(1) + ('dp' if m.group(2) == 'dip' else m.group(2))
    elif 'text' in ln or 'font' in ln or ln.endswith('_size') or 'size_' in ln:
        v = '14sp'
    elif 'bar_height' in ln:
        v = '48dp'
    elif 'menu_width' in ln:
        v = '56dp'
    elif 'icon' in ln or 'avatar' in ln or 'head' in ln:
        v = '40dp'
    elif 'cell_height' in ln or 'item_height' in ln:
        v = '40dp'
    elif 'heart' in ln:
        v = '24dp'
    elif 'spacing' in ln or 'padding' in ln or 'margin' in ln:
        v = '8dp' if 'spacing' in ln else '4dp'
    elif 'height' in ln or 'width' in ln:
        v = '48dp'
    else:
        v = '8dp'
    lines.append('    <dimen name="%s">%s</dimen>\n' % (name, v))
if lines:
    write(os.path.join(RES, 'values', 'dimens.xml'), XMLHDR + '<resources>\n' + ''.join(lines) + '</resources>\n')

# --------------------------------------------------------------------------
# styles
# --------------------------------------------------------------------------
lines = []
for name in sorted(ALL_NAMES['style']):
    ln = name.lower()
    if 'window' in ln or 'anim' in ln or 'inout' in ln:
        lines.append('    <style name="%s" parent="@android:style/Animation">\n'
                     '        <item name="android:windowEnterAnimation">@android:anim/fade_in</item>\n'
                     '        <item name="android:windowExitAnimation">@android:anim/fade_out</item>\n'
                     '    </style>\n' % name)
    elif 'dialog' in ln:
        lines.append('    <style name="%s" parent="@android:style/Theme.Dialog">\n'
                     '        <item name="android:windowNoTitle">true</item>\n'
                     '        <item name="android:windowBackground">@android:color/transparent</item>\n'
                     '        <item name="android:backgroundDimEnabled">true</item>\n'
                     '    </style>\n' % name)
    elif 'theme' in ln:
        lines.append('    <style name="%s" parent="@android:style/Theme.Light.NoTitleBar" />\n' % name)
    else:
        lines.append('    <style name="%s" parent="@android:style/TextAppearance" />\n' % name)
if lines:
    write(os.path.join(RES, 'values', 'styles.xml'), XMLHDR + '<resources>\n' + ''.join(lines) + '</resources>\n')

# --------------------------------------------------------------------------
# styleables: attributes read as R.styleable.X_attr, or by index (getString(0) ...)
# --------------------------------------------------------------------------
styleables = collections.OrderedDict()
for name in sorted(ALL_NAMES['styleable']):
    m = None
    base = name
    # split into X_attr when X is itself a styleable name used in code
    for other in ALL_NAMES['styleable']:
        if name != other and name.startswith(other + '_'):
            base = other
    styleables.setdefault(base, [])
    if base != name:
        styleables[base].append((name[len(base) + 1:], None))
STYLEABLE_INDEXED = {}
for f in files:
    for m in re.finditer(r'R\.styleable\.(\w+)\s*,', f.code):
        base = m.group(1)
        if base not in styleables or styleables[base]:
            continue
        # read by position: a.getXxx(index)
        seg = f.code[m.end():m.end() + 2000]
        reads = re.findall(r'\b\w+\.get(String|Boolean|Int|Integer|Color|Dimension|DimensionPixelSize|Float|Drawable|ResourceId|Text)\s*\(\s*(\d+)', seg)
        attrs = {}
        for kind, idx in reads:
            fmt = {'String': 'string', 'Text': 'string', 'Boolean': 'boolean', 'Int': 'integer', 'Integer': 'integer',
                   'Color': 'color', 'Dimension': 'dimension', 'DimensionPixelSize': 'dimension', 'Float': 'float',
                   'Drawable': 'reference', 'ResourceId': 'reference'}[kind]
            attrs[int(idx)] = fmt
        STYLEABLE_INDEXED[base] = attrs
lines = []
for base, attrs in styleables.items():
    lines.append('    <declare-styleable name="%s">\n' % base)
    if attrs:
        for a, fmt in attrs:
            lines.append('        <attr name="%s" format="string" />\n' % a)
    else:
        idx = STYLEABLE_INDEXED.get(base, {})
        # aapt orders styleable entries by attribute id; attrs declared here get ids in name
        # order, so names sort in index order: <base>_a0_title, ...
        names = {0: 'pd_title', 1: 'pd_title_more'} if base == 'PDInfoTextImageView' else {}
        for k in sorted(idx):
            an = names.get(k, 'attr%02d_%s' % (k, base.lower()))
            lines.append('        <attr name="%s" format="%s" />\n' % (an, idx[k]))
    lines.append('    </declare-styleable>\n')
if lines:
    write(os.path.join(RES, 'values', 'attrs.xml'), XMLHDR + '<resources>\n' + ''.join(lines) + '</resources>\n')

# --------------------------------------------------------------------------
# arrays
# --------------------------------------------------------------------------
ARRAY_ITEMS = {
    'countries': ['Afghanistan', 'Albania', 'Algeria', 'Andorra', 'Angola', 'Argentina', 'Armenia', 'Australia',
                  'Austria', 'Belgium', 'Brazil', 'Bulgaria', 'Canada', 'Chile', 'China', 'Colombia', 'Croatia',
                  'Denmark', 'Egypt', 'Finland', 'France', 'Germany', 'Greece', 'Hungary', 'Iceland', 'India',
                  'Ireland', 'Italy', 'Japan', 'Kenya', 'Mexico', 'Netherlands', 'New Zealand', 'Norway', 'Peru',
                  'Poland', 'Portugal', 'Romania', 'Russia', 'Spain', 'Sweden', 'Switzerland', 'Turkey',
                  'United Kingdom', 'United States', 'Uruguay', 'Vietnam', 'Zambia'],
}
lines = []
for name in sorted(ALL_NAMES['array']):
    items = None
    for k, v in ARRAY_ITEMS.items():
        if k in name:
            items = v
    int_arr = any(re.search(r'getIntArray\s*\(\s*R\.array\.%s\b' % name, f.code) for f in files)
    typed = any(re.search(r'obtainTypedArray\s*\(\s*R\.array\.%s\b' % name, f.code) for f in files)
    if int_arr:
        lines.append('    <integer-array name="%s">\n%s    </integer-array>\n' % (name, ''.join('        <item>%d</item>\n' % i for i in range(1, 6))))
    else:
        items = items or [text_from_name(name) + ' %d' % i for i in range(1, 6)]
        tag = 'array' if typed else 'string-array'
        lines.append('    <%s name="%s">\n%s    </%s>\n' % (tag, name, ''.join('        <item>%s</item>\n' % android_escape(i) for i in items), tag))
if lines:
    write(os.path.join(RES, 'values', 'arrays.xml'), XMLHDR + '<resources>\n' + ''.join(lines) + '</resources>\n')

# --------------------------------------------------------------------------
# anims
# --------------------------------------------------------------------------
for name in sorted(ALL_NAMES['anim']):
    ln = name.lower()
    dur = 300
    extra = ''
    if 'scan' in ln:
        dur, extra = 2000, ''
        if 'up' in ln.split('_')[-1:] or ln.endswith('up'):
            body = '<translate xmlns:android="%s"\n    android:duration="%d"\n    android:fromYDelta="100%%p"\n    android:toYDelta="0" />\n' % (ANDROID_NS, dur)
        else:
            body = '<translate xmlns:android="%s"\n    android:duration="%d"\n    android:fromYDelta="0"\n    android:toYDelta="100%%p" />\n' % (ANDROID_NS, dur)
    elif 'fade' in ln or 'alpha' in ln:
        fr, to = ('0.0', '1.0') if 'in' in ln.split('_') else ('1.0', '0.0')
        body = '<alpha xmlns:android="%s"\n    android:duration="%d"\n    android:fromAlpha="%s"\n    android:toAlpha="%s" />\n' % (ANDROID_NS, dur, fr, to)
    elif 'scale' in ln or 'zoom' in ln:
        fr, to = ('0.0', '1.0') if 'in' in ln.split('_') else ('1.0', '0.0')
        body = ('<scale xmlns:android="%s"\n    android:duration="%d"\n    android:fromXScale="%s"\n    android:toXScale="%s"\n'
                '    android:fromYScale="%s"\n    android:toYScale="%s"\n    android:pivotX="50%%"\n    android:pivotY="50%%" />\n') % (ANDROID_NS, dur, fr, to, fr, to)
    else:
        # left_in: new screen slides in from the right; left_out: old one leaves to the left;
        # right_in / right_out: the reverse (back navigation).
        parts = ln.split('_')
        d = 'left' if 'left' in parts else 'right' if 'right' in parts else 'bottom' if 'bottom' in parts else 'top' if 'top' in parts else 'left'
        inn = 'in' in parts
        axis = 'X' if d in ('left', 'right') else 'Y'
        if d == 'left':
            fr, to = ('100%', '0') if inn else ('0', '-100%')
        elif d == 'right':
            fr, to = ('-100%', '0') if inn else ('0', '100%')
        elif d == 'bottom':
            fr, to = ('100%', '0') if inn else ('0', '100%')
        else:
            fr, to = ('-100%', '0') if inn else ('0', '-100%')
        body = '<translate xmlns:android="%s"\n    android:duration="%d"\n    android:from%sDelta="%s"\n    android:to%sDelta="%s" />\n' % (ANDROID_NS, dur, axis, fr, axis, to)
    write(os.path.join(RES, 'anim', name + '.xml'), XMLHDR + body)

# --------------------------------------------------------------------------
# drawables: solid PNG placeholders
# --------------------------------------------------------------------------

def png(path, w, h, rgba_fn):
    raw = b''
    for y in range(h):
        raw += b'\x00' + b''.join(bytes(rgba_fn(x, y)) for x in range(w))
    def chunk(t, d):
        c = struct.pack('>I', len(d)) + t + d
        return c + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as fh:
        fh.write(data)


STATE_COLORS = {'off': (0x9E, 0x9E, 0x9E, 255), 'on': (0xD3, 0x2F, 0x2F, 255),
                'press': (0xF5, 0x7C, 0x00, 255), 'dis': (0xDD, 0xDD, 0xDD, 255)}
PALETTE = [(0x1E, 0x88, 0xE5, 255), (0x43, 0xA0, 0x47, 255), (0x8E, 0x24, 0xAA, 255), (0xFB, 0x8C, 0x00, 255),
           (0x00, 0x89, 0x7B, 255), (0xE5, 0x39, 0x35, 255), (0x6D, 0x4C, 0x41, 255), (0x39, 0x49, 0xAB, 255),
           (0xC0, 0xCA, 0x33, 255), (0xD8, 0x1B, 0x60, 255)]
ON_WORDS = ('selected', 'select', 'checked', 'check', 'focus', 'focused', 'on', 'followed', 'likeed', 'liked', 'seted',
            'set', 'parised', 'praised', 'collectioned', 'success', 'sel', 'ing', 'playing', 'hl', 'active', 's')
PRESS_WORDS = ('pressed', 'press', 'p')
OFF_WORDS = ('normal', 'nor', 'n', 'off', 'default', 'gary', 'gray', 'disable', 'disabled', 'unstart')


def state_word(tok):
    if tok in PRESS_WORDS or tok.endswith('pressed') and not tok.endswith('unpressed'):
        return 'press'
    if tok.startswith('un') or 'unpress' in tok or tok in OFF_WORDS:
        return 'off'
    if tok in ON_WORDS:
        return 'on'
    return None


drawable_names = sorted(ALL_NAMES['drawable'])
# drawables that the code puts on an image button show a word from their name
imgbtn_vars = set()
for f in files:
    for m in re.finditer(r'\bImageButton\s+([\w\s,]+?)\s*[;=)]', f.code):
        imgbtn_vars.update(re.findall(r'\w+', m.group(1)))
for f in files:
    for m in re.finditer(r'(\w+)\s*\.\s*setImageResource\(\s*R\.drawable\.(\w+)\s*\)', f.code):
        if m.group(1) in imgbtn_vars:
            word_pngs[m.group(2)] = text_from_name('_'.join(t for t in m.group(2).split('_') if t not in (
                'png', 'xml', 'selector', 'common', 'imgbtn', 'actionbar')))
groups = collections.defaultdict(list)
for name in drawable_names:
    toks = name.split('_')
    stem = '_'.join(toks[:-1]) if len(toks) > 1 else name
    stem = re.sub(r'\d+$', '', stem) if re.search(r'\d$', toks[-1]) and len(toks) == 1 else stem
    groups[stem].append(name)
# names ending in digits (star1, splash_1) belong with their siblings
for name in drawable_names:
    m = re.match(r'^(.*?)(\d+)$', name)
    if m:
        st = m.group(1).rstrip('_')
        for k in list(groups):
            if name in groups[k] and k != st:
                groups[k].remove(name)
                groups[st].append(name)
drawable_color = {}
for stem, members in groups.items():
    members = sorted(set(members))
    if len(members) < 2:
        continue
    used = set()
    k = 0
    for name in members:
        cw = {'red': (0xE5, 0x39, 0x35, 255), 'white': (255, 255, 255, 255), 'black': (0, 0, 0, 255)}.get(name.split('_')[-1])
        if cw and cw not in used:
            drawable_color[name] = cw
            used.add(cw)
            continue
        st = state_word(name.split('_')[-1]) or state_word(name.split('_')[-1].replace('giftpay', ''))
        if st:
            col = STATE_COLORS[st]
            if col in used:   # two members with the same state word: keep them apart
                st = None
            else:
                drawable_color[name] = col
                used.add(col)
                report['drawable_states'].append('%s: %s' % (name, st))
                continue
        while PALETTE[k % len(PALETTE)] in used:
            k += 1
        drawable_color[name] = PALETTE[k % len(PALETTE)]
        used.add(PALETTE[k % len(PALETTE)])
        k += 1

for name in drawable_names:
    ln = name.lower()
    toks = ln.split('_')
    if name in drawable_color:
        col = drawable_color[name]
    elif 'transparent' in ln:
        col = (0, 0, 0, 0)
    elif 'translucent' in ln:
        col = (0, 0, 0, 0x80)
    elif 'white' in toks:
        col = (255, 255, 255, 255)
    elif 'black' in toks:
        col = (0, 0, 0, 255)
    elif 'red' in toks:
        col = (0xE5, 0x39, 0x35, 255)
    elif ln in ('gray', 'grey') or 'gray' in toks or 'gary' in toks or 'grey' in toks or 'default' in ln \
            or 'placeholder' in ln or 'celldefaultpic' in ln or 'emptyicon' in ln:
        col = (0xCC, 0xCC, 0xCC, 255)
    elif 'background' in ln or 'bg' in toks:
        col = (0xF5, 0xF5, 0xF5, 255)
    else:
        h = hashlib.md5(name.encode()).digest()
        col = (40 + h[0] % 160, 40 + h[1] % 160, 40 + h[2] % 160, 255)
    circle = bool(re.search(r'(dot|point|circle|round|avatar|head|portrait|user_icon|face|ball|radio)', ln))
    size = 48
    if circle:
        r = size / 2.0
        fn = (lambda c, r: lambda x, y: c if (x + 0.5 - r) ** 2 + (y + 0.5 - r) ** 2 <= r * r else (0, 0, 0, 0))(col, r)
    else:
        fn = (lambda c: lambda x, y: c)(col)
    if name in word_pngs and col[3] == 255:
        word_pngs[name] = (word_pngs[name], col)
    else:
        word_pngs.pop(name, None)
        png(os.path.join(RES, 'drawable-xhdpi', name + '.png'), size, size, fn)

# an indicator: a red dot for the points and counts, else a square in a colour of its own
for i, vid in enumerate(sorted(v for v in indicator_pngs if not re.search(r'(?i)point|count', v))):
    png(os.path.join(RES, 'drawable-xhdpi', 'rg_pic_%s.png' % vid.lower()), 48, 48, (lambda c: lambda x, y: c)(PALETTE[2 * i + 1]))
for vid in indicator_pngs:
    if re.search(r'(?i)point|count', vid):
        png(os.path.join(RES, 'drawable-xhdpi', 'rg_pic_%s.png' % vid.lower()), 48, 48,
            lambda x, y: (0xE5, 0x39, 0x35, 255) if (x - 23.5) ** 2 + (y - 23.5) ** 2 <= 24 * 24 else (0, 0, 0, 0))

# an image button without a text: a plain shape with its word (needs Debian's python3-pil)
WORD_FONT = ImageFont.truetype('/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf', 26)
for name, word in sorted(word_pngs.items()):
    drawable = isinstance(word, tuple)
    word, col = word if drawable else (word, (0x37, 0x47, 0x4F, 255))
    font = WORD_FONT
    if drawable:
        # a picture the code puts on an image button may get a small box (an action bar item is 56dp):
        # one word a line, narrow enough for it
        word = word.replace(' ', '\n')
        font = ImageFont.truetype(WORD_FONT.path, min(26, int(26 * 88 / max(WORD_FONT.getlength(x) for x in word.split('\n')))))
    box = ImageDraw.Draw(Image.new('RGBA', (1, 1))).multiline_textbbox((0, 0), word, font=font)
    img = Image.new('RGBA', (max(box[2] + 24, 64), max(box[3] + 32, 64)), col)
    light = sum(col[:3]) > 450
    ImageDraw.Draw(img).multiline_text((12, 16), word, font=font, fill=(0, 0, 0, 255) if light else (255, 255, 255, 255))
    img.save(os.path.join(RES, 'drawable-xhdpi', name + '.png'), optimize=True)

# --------------------------------------------------------------------------
# log for the report
# --------------------------------------------------------------------------
with open('/tmp/resgen_log.json', 'w') as fh:
    json.dump(dict(report={k: sorted(set(v)) for k, v in report.items()}, orphans=orphans,
                   assign=[list(a) for a in assign_log], roots=root_types,
                   strings_with_args=dict(string_nargs)), fh, indent=1, ensure_ascii=False)

print('layouts: %d, ids in layouts: %d, ids.xml: %d, strings: %d, colors: %d, drawables: %d' % (
    len(layout_views), len(placed_ids), len(extra_ids), len(ALL_NAMES['string']), len(ALL_NAMES['color']),
    len(drawable_names)))
for k, v in report.items():
    print('%s: %d' % (k, len(set(v))))
print('orphan lookups (ids.xml only): %d' % len(orphans))

# --------------------------------------------------------------------------
# optional check with aapt
# --------------------------------------------------------------------------
if '--check' in args:
    gen = '/tmp/rgen'
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    man = '/tmp/resgen_manifest/AndroidManifest.xml'
    write(man, '<?xml version="1.0" encoding="utf-8"?>\n<manifest xmlns:android="%s" package="%s">\n'
               '    <application />\n</manifest>\n' % (ANDROID_NS, PKG))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen, '-M', man, '-S', RES,
           '-I', '/usr/share/android-framework-res/framework-res.apk']
    p = subprocess.run(cmd, capture_output=True, text=True)
    print('aapt rc=%d' % p.returncode)
    if p.stdout.strip() or p.stderr.strip():
        print((p.stdout + p.stderr)[:5000])
    rj = os.path.join(gen, PKG.replace('.', '/'), 'R.java')
    if p.returncode == 0 and os.path.exists(rj):
        rtxt = open(rj).read()
        have = collections.defaultdict(set)
        cur = None
        for ln in rtxt.split('\n'):
            m = re.match(r'\s*public static final class (\w+)', ln)
            if m:
                cur = m.group(1)
            m = re.match(r'\s*public static final int(?:\[\])? (\w+)\s*=', ln)
            if m and cur:
                have[cur].add(m.group(1))
        missing = ['R.%s.%s' % (t, n) for t in ALL_NAMES for n in ALL_NAMES[t] if n not in have[t]]
        unused = ['R.%s.%s' % (t, n) for t in have for n in have[t]
                  if t not in ('attr', 'styleable') and n not in ALL_NAMES.get(t, ())]
        print('missing from R.java: %d %s' % (len(missing), missing[:20]))
        print('in R.java but not referenced by Java: %d %s' % (len(unused), unused[:20]))
        stub = '/tmp/Rstub/' + PKG.replace('.', '/') + '/R.java'
        os.makedirs(os.path.dirname(stub), exist_ok=True)
        shutil.copy(rj, stub)
        print('copied to', stub)
        if missing:
            sys.exit(1)
    else:
        sys.exit(1)
